package com.huawei.ism.drm.vsphere.sdk.model;

import com.huawei.ism.drm.site.sdk.model.DrResource;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

/**
 * A vCenter registered to a DR site; its child resources are its ESX hosts.
 */
@Entity
@Table(name = "ti_dr_vcenter")
@PrimaryKeyJoinColumn(name = "db_id")
public class DrVsphereCenter extends DrResource {
    private static final long serialVersionUID = 1L;

    /**
     * Children load with the vCenter and are deleted with it. The child's parentDrResource field
     * owns the link.
     */
    @OneToMany(mappedBy = "parentDrResource", fetch = FetchType.EAGER, cascade = CascadeType.REMOVE)
    private Set<DrResource> childResources = new HashSet<DrResource>();

    public Set<DrResource> getChildResources() {
        return childResources;
    }

    /**
     * Adds a child resource and makes this vCenter its parent.
     */
    public void addChildResource(DrResource child) {
        // The parent must be set on the child, because the mapping is stored from the child side.
        // Adding to the set alone persists nothing.
        child.setParentDrResource(this);
        childResources.add(child);
    }
}
