package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Storage I/O allocation of a disk.
 *
 * <p>Java class for StorageIOAllocationInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StorageIOAllocationInfo", propOrder = {
    "shares"
})
public class StorageIOAllocationInfo
    extends DynamicData
{

    // Optional and null when the element is absent. The getter returns the held object, so changes
    // through it alter this allocation.
    protected SharesInfo shares;

    /**
     * Gets the value of the shares property.
     */
    public SharesInfo getShares() {
        return shares;
    }

    /**
     * Sets the value of the shares property.
     */
    public void setShares(SharesInfo value) {
        this.shares = value;
    }

}
