package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Action complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="Action">
 *   <complexContent>
 *     <extension base="{urn:vim25}DynamicData">
 *     </extension>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 * @see MethodAction
 * @see CreateTaskAction
 * @see SendEmailAction
 * @see RunScriptAction
 * @see SendSNMPAction
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Action")
@XmlSeeAlso({
    // Registers these subclasses with the JAXB context so an Action value can be read back as any
    // of them by xsi:type; add new subclasses here too.
    MethodAction.class,
    CreateTaskAction.class,
    SendEmailAction.class,
    RunScriptAction.class,
    SendSNMPAction.class
})
public class Action
    extends DynamicData
{


}
