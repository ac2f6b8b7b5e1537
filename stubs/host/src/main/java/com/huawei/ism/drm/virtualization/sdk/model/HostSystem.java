/*
 * Stand-in for the host server's class HostSystem: a virtualization host (base of the plug-in's host class); its parent is its compute resource.
 */
package com.huawei.ism.drm.virtualization.sdk.model;

import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A virtualization host (base of the plug-in's host class); its parent is its compute resource.
 */
@Entity
@Table(name = "VIRT_HOSTSYSTEM")
public class HostSystem extends ManagedObject
{
    private static final long serialVersionUID = 1L;

    private String computeResourceUuid;

    public String getComputeResourceUuid()
    {
        return computeResourceUuid;
    }

    public void setComputeResourceUuid(String computeResourceUuid)
    {
        this.computeResourceUuid = computeResourceUuid;
    }
}
