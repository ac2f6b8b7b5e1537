package com.huawei.ism.drm.vsphere.sdk.model;

import com.huawei.ism.drm.site.sdk.model.DrResource;

import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

/**
 * An ESX host registered to a DR site under its vCenter; its HBAs are kept as JSON in the extra
 * property.
 */
@Entity
@Table(name = "ti_dr_hostsystem")
@PrimaryKeyJoinColumn(name = "db_id")
public class DrHostSystem extends DrResource {
    /**
     * The class adds no columns of its own; its rows join the DrResource row on db_id.
     */
    private static final long serialVersionUID = 1L;
}
