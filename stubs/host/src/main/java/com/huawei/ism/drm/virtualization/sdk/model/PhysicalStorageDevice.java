/*
 * Stand-in for the host server's class PhysicalStorageDevice: a storage device a host sees (base of the plug-in's device class).
 */
package com.huawei.ism.drm.virtualization.sdk.model;

import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A storage device a host sees (base of the plug-in's device class).
 */
@Entity
@Table(name = "VIRT_PHYSICALSTORAGEDEVICE")
public class PhysicalStorageDevice extends ManagedObject
{
    private static final long serialVersionUID = 1L;

    private String deviceType;

    private String storageWwn;

    public String getDeviceType()
    {
        return deviceType;
    }

    public void setDeviceType(String deviceType)
    {
        this.deviceType = deviceType;
    }

    public String getStorageWwn()
    {
        return storageWwn;
    }

    public void setStorageWwn(String storageWwn)
    {
        this.storageWwn = storageWwn;
    }
}
