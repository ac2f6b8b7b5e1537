package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Where to move a virtual machine.
 *
 * <p>Java class for VirtualMachineRelocateSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualMachineRelocateSpec", propOrder = {
    "datastore",
    "pool",
    "host",
    "disk"
})
public class VirtualMachineRelocateSpec
    extends DynamicData
{

    // datastore, pool and host are all optional. A null one is left out of the XML rather than
    // sent empty.
    protected ManagedObjectReference datastore;
    protected ManagedObjectReference pool;
    protected ManagedObjectReference host;
    // Per-disk targets. Null until getDisk() is first called.
    protected List<VirtualMachineRelocateSpecDiskLocator> disk;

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

    /**
     * Gets the value of the pool property.
     */
    public ManagedObjectReference getPool() {
        return pool;
    }

    /**
     * Sets the value of the pool property.
     */
    public void setPool(ManagedObjectReference value) {
        this.pool = value;
    }

    /**
     * Gets the value of the host property.
     */
    public ManagedObjectReference getHost() {
        return host;
    }

    /**
     * Sets the value of the host property.
     */
    public void setHost(ManagedObjectReference value) {
        this.host = value;
    }

    /**
     * Gets the value of the disk property: the live list, created on first use.
     */
    public List<VirtualMachineRelocateSpecDiskLocator> getDisk() {
        // getDisk() never returns null. With no setter, entries are added to this returned list
        // directly. Calling it just to read still creates an empty list, which marshals as no disk
        // elements.
        if (disk == null) {
            disk = new ArrayList<VirtualMachineRelocateSpecDiskLocator>();
        }
        return this.disk;
    }

}
