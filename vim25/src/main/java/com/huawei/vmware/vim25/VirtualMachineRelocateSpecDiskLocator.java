package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Where to move one disk.
 *
 * <p>Java class for VirtualMachineRelocateSpecDiskLocator complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualMachineRelocateSpecDiskLocator", propOrder = {
    "diskId",
    "datastore"
})
public class VirtualMachineRelocateSpecDiskLocator
    extends DynamicData
{

    // This is a primitive int, so a missing diskId reads as 0, which cannot be told from a real id
    // of 0. The value is not checked against any device here.
    protected int diskId;
    // Required in the schema, but setDatastore still accepts null.
    @XmlElement(required = true)
    protected ManagedObjectReference datastore;

    /**
     * Gets the value of the diskId property.
     */
    public int getDiskId() {
        return diskId;
    }

    /**
     * Sets the value of the diskId property.
     */
    public void setDiskId(int value) {
        this.diskId = value;
    }

    /**
     * Gets the value of the datastore property.
     */
    public ManagedObjectReference getDatastore() {
        return datastore;
    }

    /**
     * Sets the value of the datastore property.
     */
    public void setDatastore(ManagedObjectReference value) {
        this.datastore = value;
    }

}
