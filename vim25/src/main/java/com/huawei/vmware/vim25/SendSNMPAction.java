package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Extension of Action that causes a SNMP trap to be sent. The action requires
 * no arguments.
 * 
 * <p>Java class for SendSNMPAction complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SendSNMPAction">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}Action">
 *       &lt;sequence>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SendSNMPAction")
public class SendSNMPAction
    extends Action
{


}
