/*
 * A mutable holder of one virtual disk's settings with no logic of its own. Other code fills it
 * and reads it back through the accessors, and no field is checked or derived here.
 */
package com.huawei.ism.drm.vsphere.sdk.model;

/**
 * A virtual disk of a VM: its kind ("VMFS", "physicalMode", "virtualMode" or "UNSUPPORTED" as
 * storageType, a VSPHERE_VIRTUALDISK_TYPE_E value as diskType), the datastore (VMFS) or LUN (RDM)
 * behind it, the datastore of its mapping file, and its place on the controller.
 */
public class VmVirtualDisk {

    private String uuid;

    private String storageType;

    /**
     * A primitive int that reads 0 until set, so an unset value cannot be told apart from a real
     * 0.
     */
    private int diskType;

    /**
     * One field serves both kinds of disk, so which id it holds follows storageType.
     */
    private String dataStoreOrLunUuid;

    /**
     * The datastore of the mapping file, which for a raw device mapping disk differs from the LUN
     * in dataStoreOrLunUuid.
     */
    private String contentDataStoreUuid;

    private String datastoreId;

    private String storageFileName;

    private String diskMode;

    private String sharing;

    /**
     * Integer, so it stays null until known, as does unitNumber; deviceKey is a primitive int that
     * defaults to 0.
     */
    private Integer controllerKey;

    private int deviceKey;

    private Integer unitNumber;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public int getDiskType() {
        return diskType;
    }

    public void setDiskType(int diskType) {
        this.diskType = diskType;
    }

    public String getDataStoreOrLunUuid() {
        return dataStoreOrLunUuid;
    }

    public void setDataStoreOrLunUuid(String dataStoreOrLunUuid) {
        this.dataStoreOrLunUuid = dataStoreOrLunUuid;
    }

    public String getContentDataStoreUuid() {
        return contentDataStoreUuid;
    }

    public void setContentDataStoreUuid(String contentDataStoreUuid) {
        this.contentDataStoreUuid = contentDataStoreUuid;
    }

    public String getDatastoreId() {
        return datastoreId;
    }

    public void setDatastoreId(String datastoreId) {
        this.datastoreId = datastoreId;
    }

    public String getStorageFileName() {
        return storageFileName;
    }

    public void setStorageFileName(String storageFileName) {
        this.storageFileName = storageFileName;
    }

    public String getDiskMode() {
        return diskMode;
    }

    public void setDiskMode(String diskMode) {
        this.diskMode = diskMode;
    }

    public String getSharing() {
        return sharing;
    }

    public void setSharing(String sharing) {
        this.sharing = sharing;
    }

    public Integer getControllerKey() {
        return controllerKey;
    }

    public void setControllerKey(Integer controllerKey) {
        this.controllerKey = controllerKey;
    }

    public int getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(int deviceKey) {
        this.deviceKey = deviceKey;
    }

    public Integer getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(Integer unitNumber) {
        this.unitNumber = unitNumber;
    }
}
