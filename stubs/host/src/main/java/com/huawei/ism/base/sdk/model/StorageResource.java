// Stands in for the host server's class of this name: a storage resource (LUN, file system) of a storage device.
package com.huawei.ism.base.sdk.model;

import java.io.Serializable;

/**
 * Storage resource: device serial number, resource id, identifier (e.g. WWN) and type.
 */
public class StorageResource implements Serializable {
    private static final long serialVersionUID = 1L;

    private String devSn;

    private String resourceId;

    private String resourceIndentifier;

    private Integer resourceType;

    private String parentResourceId;

    /** Empty resource. */
    public StorageResource() {
    }

    /** Resource of a device with its id and identifier. */
    public StorageResource(String devSn, String resourceId, String resourceIndentifier) {
        this.devSn = devSn;
        this.resourceId = resourceId;
        this.resourceIndentifier = resourceIndentifier;
    }

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceIndentifier() {
        return resourceIndentifier;
    }

    public void setResourceIndentifier(String resourceIndentifier) {
        this.resourceIndentifier = resourceIndentifier;
    }

    public Integer getResourceType() {
        return resourceType;
    }

    public void setResourceType(Integer resourceType) {
        this.resourceType = resourceType;
    }

    public String getParentResourceId() {
        return parentResourceId;
    }

    public void setParentResourceId(String parentResourceId) {
        this.parentResourceId = parentResourceId;
    }
}
