package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Snapshots of a virtual machine.
 *
 * <p>Java class for VirtualMachineSnapshotInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualMachineSnapshotInfo", propOrder = {
    "currentSnapshot",
    "rootSnapshotList"
})
public class VirtualMachineSnapshotInfo
    extends DynamicData
{

    // Optional, and null when the element is absent.
    protected ManagedObjectReference currentSnapshot;
    // Holds top-level nodes only. Children hang off each VirtualMachineSnapshotTree, so finding a
    // snapshot means walking the tree.
    protected List<VirtualMachineSnapshotTree> rootSnapshotList;

    /**
     * Gets the value of the currentSnapshot property.
     */
    public ManagedObjectReference getCurrentSnapshot() {
        return currentSnapshot;
    }

    /**
     * Sets the value of the currentSnapshot property.
     */
    public void setCurrentSnapshot(ManagedObjectReference value) {
        this.currentSnapshot = value;
    }

    /**
     * Gets the value of the rootSnapshotList property: the live list, created on first use.
     */
    public List<VirtualMachineSnapshotTree> getRootSnapshotList() {
        // Never returns null. The list is live and there is no setter, so edits go through it.
        if (rootSnapshotList == null) {
            rootSnapshotList = new ArrayList<VirtualMachineSnapshotTree>();
        }
        return this.rootSnapshotList;
    }

}
