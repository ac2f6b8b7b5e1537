// Stands in for the host server's ProtectObjectStorageInfo (a storage resource a protect object uses).
package com.huawei.ism.drm.protection.group.sdk.model;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A storage resource (LUN or file system on an array) a protect object uses, with the datastore
 * (device name, mount point) it is seen through. Stored in ti_hoststorageresource.
 */
@Entity
@Table(name = "ti_hoststorageresource")
public class ProtectObjectStorageInfo {
    @Id
    @Column(name = "HSRID")
    private String id = UUID.randomUUID().toString();

    @Column(name = "DEVNAME")
    private String deviceName;

    @Column(name = "LUNWWN")
    private String lunWWN;

    private String mountPoint;

    private String resourceId;

    private String resourceName;

    private String resourceProviderSN;

    private Integer resourceType;

    private Integer storageType;

    private String storageShareType;

    private String labAddress;

    private String vstoreId;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "POID")
    private ProtectObject protectObject;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getLunWWN() {
        return lunWWN;
    }

    public void setLunWWN(String lunWWN) {
        this.lunWWN = lunWWN;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    public void setMountPoint(String mountPoint) {
        this.mountPoint = mountPoint;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceProviderSN() {
        return resourceProviderSN;
    }

    public void setResourceProviderSN(String resourceProviderSN) {
        this.resourceProviderSN = resourceProviderSN;
    }

    public Integer getResourceType() {
        return resourceType;
    }

    public void setResourceType(Integer resourceType) {
        this.resourceType = resourceType;
    }

    public Integer getStorageType() {
        return storageType;
    }

    public void setStorageType(Integer storageType) {
        this.storageType = storageType;
    }

    public String getStorageShareType() {
        return storageShareType;
    }

    public void setStorageShareType(String storageShareType) {
        this.storageShareType = storageShareType;
    }

    public String getLabAddress() {
        return labAddress;
    }

    public void setLabAddress(String labAddress) {
        this.labAddress = labAddress;
    }

    public String getVstoreId() {
        return vstoreId;
    }

    public void setVstoreId(String vstoreId) {
        this.vstoreId = vstoreId;
    }

    public ProtectObject getProtectObject() {
        return protectObject;
    }

    public void setProtectObject(ProtectObject protectObject) {
        this.protectObject = protectObject;
    }

    /**
     * The record as a map of its values (for logs and JSON).
     *
     * @return values by name
     */
    public Map<String, Object> toJSONObject() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("deviceName", deviceName);
        map.put("lunWWN", lunWWN);
        map.put("mountPoint", mountPoint);
        map.put("resourceId", resourceId);
        map.put("resourceProviderSN", resourceProviderSN);
        map.put("resourceType", resourceType);
        map.put("storageType", storageType);
        return map;
    }
}
