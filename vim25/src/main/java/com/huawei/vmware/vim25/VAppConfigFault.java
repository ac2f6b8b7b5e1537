package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the faults about the configuration of an application bundle.
 *
 * <p>Java class for VAppConfigFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VAppConfigFault")
@XmlSeeAlso({
    // Subclasses JAXB must know so a fault whose xsi:type names either one binds to that class.
    MissingPowerOffConfiguration.class,
    MissingPowerOnConfiguration.class
})
public class VAppConfigFault
    extends VimFault
{


}
