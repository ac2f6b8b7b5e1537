/*
 * Stand-in for the host server's class DrStorage: a storage array registered as a resource of a DR site.
 */
package com.huawei.ism.drm.storage.sdk.model;

import com.huawei.ism.drm.site.sdk.model.DrResource;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A storage array resource of a DR site (serial number, name, site and status are DrResource's).
 */
@Entity
@Table(name = "DR_STORAGE")
public class DrStorage extends DrResource
{
    private static final long serialVersionUID = 1L;

    private String deviceType;

    public String getDeviceType()
    {
        return deviceType;
    }

    public void setDeviceType(String deviceType)
    {
        this.deviceType = deviceType;
    }
}
