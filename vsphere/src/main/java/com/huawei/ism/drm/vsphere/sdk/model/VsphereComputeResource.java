package com.huawei.ism.drm.vsphere.sdk.model;

import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

/**
 * A compute resource of a vCenter: a cluster or a stand-alone host, in a data center.
 */
@Entity
@Table(name = "ti_vs_computeresource")
@PrimaryKeyJoinColumn(name = "mo_id")
public class VsphereComputeResource extends ManagedObject {
    private static final long serialVersionUID = 1L;

    /**
     * True for a cluster and false for a stand-alone host. The accessor is getIsCluster, not
     * isCluster.
     */
    private boolean isCluster;

    /**
     * Name of the data center that holds the compute resource. This field has only a setter.
     */
    private String dataCenterName;

    public boolean getIsCluster() {
        return isCluster;
    }

    public void setIsCluster(boolean isCluster) {
        this.isCluster = isCluster;
    }

    public void setDataCenterName(String dataCenterName) {
        this.dataCenterName = dataCenterName;
    }
}
