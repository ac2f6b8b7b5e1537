/*
 * Mutable holder pairing a compute resource's name and identifier with the host topology entries
 * it contains, with no validation.
 */
package com.huawei.ism.drm.vsphere.topology.model;

import java.util.Set;

public class VsComputResourceTopoInfo {

    private String computeResourceName;    //管理名称
    private String computResourceUuid;
    private Set<VsHostTopoInfo> hosts;

    public Set<VsHostTopoInfo> getHosts() {
        return hosts;
    }

    /**
     * Stores the given set reference directly, so later changes by the caller show through
     * getHosts; hosts is null until this runs.
     */
    public void setHosts(Set<VsHostTopoInfo> hosts) {
        this.hosts = hosts;
    }

    public String getComputeResourceName() {
        return computeResourceName;
    }

    public void setComputeResourceName(String computeResourceName) {
        this.computeResourceName = computeResourceName;
    }

    public String getComputResourceUuid() {
        return computResourceUuid;
    }

    public void setComputResourceUuid(String computResourceUuid) {
        this.computResourceUuid = computResourceUuid;
    }
}
