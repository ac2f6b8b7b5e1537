package com.huawei.ism.drm.vsphere.sdk.model;

import com.huawei.ism.drm.virtualization.sdk.model.HostSystem;

import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

/**
 * An ESX host of a vCenter; its uuid is "vcenterUuid:hostMoId".
 */
@Entity
@Table(name = "ti_vs_hostsystem")
@PrimaryKeyJoinColumn(name = "mo_id")
public class VsphereHostSystem extends HostSystem {
    private static final long serialVersionUID = 1L;

    private String hostName;

    private String nvme;

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setNvme(String nvme) {
        this.nvme = nvme;
    }

    /**
     * The host's managed object id in its vCenter: the part of the uuid after the ':'.
     */
    public String getHostMoId() {
        // Example: "vc1:host-7" gives "host-7". With no ':' the whole uuid is returned. A null
        // uuid gives null.
        return null == getUuid() ? null : getUuid().substring(getUuid().indexOf(':') + 1);
    }
}
