package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A virtual disk.
 *
 * <p>Java class for VirtualDisk complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualDisk", propOrder = {
    "storageIOAllocation"
})
public class VirtualDisk
    extends VirtualDevice
{

    // Optional. It is written after the inherited VirtualDevice elements, and null leaves it out.
    protected StorageIOAllocationInfo storageIOAllocation;

    /**
     * Gets the value of the storageIOAllocation property.
     */
    public StorageIOAllocationInfo getStorageIOAllocation() {
        return storageIOAllocation;
    }

    /**
     * Sets the value of the storageIOAllocation property.
     */
    public void setStorageIOAllocation(StorageIOAllocationInfo value) {
        this.storageIOAllocation = value;
    }

}
