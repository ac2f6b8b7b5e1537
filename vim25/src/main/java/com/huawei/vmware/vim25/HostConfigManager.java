package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * References to a host's configuration managers.
 *
 * <p>Java class for HostConfigManager complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostConfigManager", propOrder = {
    "datastoreSystem",
    "storageSystem"
})
public class HostConfigManager
    extends DynamicData
{

    // These are references only, and either may be null when absent from the response.
    protected ManagedObjectReference datastoreSystem;
    protected ManagedObjectReference storageSystem;

    /**
     * Gets the value of the datastoreSystem property.
     */
    public ManagedObjectReference getDatastoreSystem() {
        return datastoreSystem;
    }

    /**
     * Sets the value of the datastoreSystem property.
     */
    public void setDatastoreSystem(ManagedObjectReference value) {
        this.datastoreSystem = value;
    }

    /**
     * Gets the value of the storageSystem property.
     */
    public ManagedObjectReference getStorageSystem() {
        return storageSystem;
    }

    /**
     * Sets the value of the storageSystem property.
     */
    public void setStorageSystem(ManagedObjectReference value) {
        this.storageSystem = value;
    }

}
