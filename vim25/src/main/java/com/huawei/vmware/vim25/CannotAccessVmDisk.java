package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A disk of the virtual machine cannot be reached.
 *
 * <p>Java class for CannotAccessVmDisk complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CannotAccessVmDisk")
@XmlSeeAlso({
    // This registers the subtype with the JAXB context so an xsi:type naming it can be read.
    RDMPointsToInaccessibleDisk.class
})
public class CannotAccessVmDisk
    extends VmConfigFault
{


}
