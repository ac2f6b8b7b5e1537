package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the faults about the properties of an application bundle.
 *
 * <p>Java class for VAppPropertyFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VAppPropertyFault")
@XmlSeeAlso({
    // Registers the three subclasses for JAXB; a subtype left off would not bind to its own class.
    InvalidNetworkInType.class,
    MissingIpPool.class,
    MissingNetworkIpConfig.class
})
public class VAppPropertyFault
    extends VmConfigFault
{


}
