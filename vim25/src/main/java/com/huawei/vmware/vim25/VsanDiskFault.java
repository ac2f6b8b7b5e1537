package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the faults about a disk of the host-local shared storage.
 *
 * <p>Java class for VsanDiskFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VsanDiskFault")
@XmlSeeAlso({
    // The subclass is registered so a fault declared as this base type unmarshals into its own
    // class.
    InsufficientDisks.class
})
public class VsanDiskFault
    extends VimFault
{


}
