package com.huawei.ism.drm.vsphere.sdk.model;

import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

/**
 * A disk behind a datastore (a LUN extent with its partition, or the NFS share), child of its
 * datastore; storageWwn is the LUN WWN or "host:path" for NFS.
 */
@Entity
@Table(name = "ti_vs_datastorediskinfo")
@PrimaryKeyJoinColumn(name = "mo_id")
public class VsphereDataStoreDiskInfo extends ManagedObject {
    private static final long serialVersionUID = 1L;

    private String diskName;

    /**
     * Boxed, so it can be null where no partition applies, as with an NFS share.
     */
    private Integer partition;

    /**
     * Holds either a LUN WWN or "host:path". A caller that needs one form must tell the two apart.
     */
    private String storageWwn;

    public void setDiskName(String diskName) {
        this.diskName = diskName;
    }

    public Integer getPartition() {
        return partition;
    }

    public void setPartition(Integer partition) {
        this.partition = partition;
    }

    public String getStorageWwn() {
        return storageWwn;
    }

    public void setStorageWwn(String storageWwn) {
        this.storageWwn = storageWwn;
    }
}
