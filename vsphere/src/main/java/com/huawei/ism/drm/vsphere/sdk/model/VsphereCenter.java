/*
 * Stores a discovered vCenter as a JPA entity joined to its NetworkEntity row by mo_id, adding the
 * API type, API version and full name the vCenter reports.
 */
package com.huawei.ism.drm.vsphere.sdk.model;

import com.huawei.ism.base.sdk.model.NetworkEntity;

import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

/**
 * A discovered vCenter: the top managed object of its inventory, with the API it reports.
 */
@Entity
@Table(name = "ti_vs_vcenter")
@PrimaryKeyJoinColumn(name = "mo_id")
public class VsphereCenter extends NetworkEntity {
    private static final long serialVersionUID = 1L;

    private String apiType;

    private String apiVersion;

    private String fullName;

    public String getApiType() {
        return apiType;
    }

    public void setApiType(String apiType) {
        this.apiType = apiType;
    }

    /**
     * apiVersion and fullName have setters but no getters in this class, so code here only writes
     * them.
     */
    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
