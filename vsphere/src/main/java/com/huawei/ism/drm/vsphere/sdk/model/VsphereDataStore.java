package com.huawei.ism.drm.vsphere.sdk.model;

import com.huawei.ism.drm.virtualization.sdk.model.DataStore;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A datastore of a vCenter; its uuid is "vcenterUuid:datastoreMoId" and its children are the
 * disks (LUN extents or NFS share) behind it.
 */
@Entity
@Table(name = "ti_vs_datastore")
@PrimaryKeyJoinColumn(name = "mo_id")
public class VsphereDataStore extends DataStore {
    private static final long serialVersionUID = 1L;

    private String url;

    /**
     * Boxed, so null is possible and stays distinct from a capacity of 0.
     */
    private Long capacity;

    private String volumeType;

    /**
     * accessible, mounted and valid are each false until set. A datastore not yet filled in
     * therefore reads as inaccessible, unmounted and invalid.
     */
    private boolean accessible;

    private boolean mounted;

    private boolean valid;

    /**
     * Names of the hosts the datastore is mounted on, when known (not stored).
     */
    @Transient
    private Set<String> hosts = new HashSet<String>();

    /**
     * The datastore's managed object id in its vCenter: the part of the uuid after the ':'.
     */
    public String getDsMoId() {
        // Example: "vc1:datastore-12" gives "datastore-12". With no ':' indexOf returns -1, so the
        // whole uuid comes back. A null uuid gives null.
        return null == getUuid() ? null : getUuid().substring(getUuid().indexOf(':') + 1);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCapacity(Long capacity) {
        this.capacity = capacity;
    }

    public void setVolumeType(String volumeType) {
        this.volumeType = volumeType;
    }

    public boolean isAccessible() {
        return accessible;
    }

    public void setAccessible(boolean accessible) {
        this.accessible = accessible;
    }

    public boolean isMounted() {
        return mounted;
    }

    public void setMounted(boolean mounted) {
        this.mounted = mounted;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public Set<String> getHosts() {
        return hosts;
    }
}
