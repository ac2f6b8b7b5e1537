package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the faults about FCoE.
 *
 * <p>Java class for FcoeFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FcoeFault")
@XmlSeeAlso({
    // Registers the FCoE subtype so JAXB can read it by xsi:type.
    FcoeFaultPnicHasNoPortSet.class
})
public class FcoeFault
    extends VimFault
{


}
