package com.huawei.ism.drm.vsphere.sdk.model;

import com.huawei.ism.drm.virtualization.sdk.model.PhysicalStorageDevice;

import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

/**
 * A storage device seen by an ESX host (SCSI LUN, FC or iSCSI HBA), with its id on the host.
 */
@Entity
@Table(name = "ti_vs_physicalstoragedevice")
@PrimaryKeyJoinColumn(name = "mo_id")
public class VspherePhysicalStorageDevice extends PhysicalStorageDevice {
    private static final long serialVersionUID = 1L;

    /**
     * The device's id on the host, separate from its managed object uuid. The recovery service
     * matches devices by storageWwn instead.
     */
    private String deviceUuid;

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }
}
