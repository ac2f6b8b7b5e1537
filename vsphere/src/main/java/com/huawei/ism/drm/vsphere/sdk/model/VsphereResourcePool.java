package com.huawei.ism.drm.vsphere.sdk.model;

import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

/**
 * A resource pool; its parent is the compute resource that owns it.
 */
@Entity
@Table(name = "ti_vs_resourcepool")
@PrimaryKeyJoinColumn(name = "mo_id")
public class VsphereResourcePool extends ManagedObject {
    private static final long serialVersionUID = 1L;

    /**
     * The moId of the owning compute resource, or null without a parent.
     */
    public Long getParentId() {
        // Only the parent's moId is read, so callers get a Long key rather than the compute
        // resource itself.
        return null == getParentMo() ? null : getParentMo().getMoId();
    }
}
