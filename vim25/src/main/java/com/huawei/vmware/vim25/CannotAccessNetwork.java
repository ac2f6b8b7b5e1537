package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A network of the virtual machine cannot be reached.
 *
 * <p>Java class for CannotAccessNetwork complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CannotAccessNetwork")
@XmlSeeAlso({
    // The subtypes are listed so the JAXB context knows them and can read an xsi:type naming
    // either.
    DestinationSwitchFull.class,
    LegacyNetworkInterfaceInUse.class
})
public class CannotAccessNetwork
    extends VmConfigFault
{


}
