/*
 * Stand-in for the host server's class VirtualDataStoreGroup: a group of datastores protected together, with the VMs on them.
 */
package com.huawei.ism.drm.virtualization.sdk.model;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Table;

/**
 * A group of datastores protected together, with the VMs on them.
 */
@Entity
@Table(name = "ti_datastoregroup")
public class VirtualDataStoreGroup
{
    @Id
    private String groupId;

    private String vCenterSn;

    private String siteId;

    private int protectType;

    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "ti_datastoregroup_vm", joinColumns = @JoinColumn(name = "GROUPID"))
    @Column(name = "VMUUID")
    private Set<String> vmUuidSet = new HashSet<>();

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public String getVCenterSn()
    {
        return vCenterSn;
    }

    public void setVCenterSn(String vCenterSn)
    {
        this.vCenterSn = vCenterSn;
    }

    public String getSiteId()
    {
        return siteId;
    }

    public void setSiteId(String siteId)
    {
        this.siteId = siteId;
    }

    public int getProtectType()
    {
        return protectType;
    }

    public void setProtectType(int protectType)
    {
        this.protectType = protectType;
    }

    public Set<String> getVmUuidSet()
    {
        return vmUuidSet;
    }

    public void setVmUuidSet(Set<String> vmUuidSet)
    {
        this.vmUuidSet = vmUuidSet;
    }
}
