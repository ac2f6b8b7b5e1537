package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the faults about a virtual machine's configuration.
 *
 * <p>Java class for VmConfigFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VmConfigFault")
@XmlSeeAlso({
    // These subclasses are registered with JAXB here. A fault declared as this base type then
    // unmarshals into its specific class, which is what the instanceof checks in dealMigrateFault
    // depend on.
    CannotAccessNetwork.class,
    CannotAccessVmDisk.class,
    InvalidFormat.class,
    InvalidVmConfig.class,
    MemoryHotPlugNotSupported.class,
    SoftRuleVioCorrectionDisallowed.class,
    SoftRuleVioCorrectionImpact.class,
    VAppPropertyFault.class
})
public class VmConfigFault
    extends VimFault
{


}
