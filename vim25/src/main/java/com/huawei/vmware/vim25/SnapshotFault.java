package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the faults about snapshots.
 *
 * <p>Java class for SnapshotFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SnapshotFault")
@XmlSeeAlso({
    // Subclasses JAXB must know; a fault type left off this list cannot be bound to its own class.
    FilesystemQuiesceFault.class,
    MemorySnapshotOnIndependentDisk.class,
    SnapshotDisabled.class,
    SnapshotIncompatibleDeviceInVm.class,
    SnapshotLocked.class,
    SnapshotNoChange.class
})
public class SnapshotFault
    extends VimFault
{


}
