package com.huawei.ism.drm.vsphere.sdk.service;

import com.huawei.ism.cbb.base.sdk.bo.Page;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.vsphere.sdk.model.DrVsphereCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsNetWork;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereComputeResource;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.ism.drm.vsphere.sdk.vo.QueryViews;

import java.util.List;
import java.util.Set;

/**
 * Queries on the stored vCenters and their inventory.
 */
public interface IVsphereService {

    /**
     * Page of the DR vCenter records of a site that the user may see.
     */
    Page pageQueryAllVsphereBySiteId(String siteId, String orderBy, int pageNo, int pageSize, boolean isAsc,
        Long userId);

    /**
     * VMs of a vCenter, by name.
     */
    List<VsphereVirtualMachine> getVirtualMachinesByVsphere(String vsphereSn);

    /**
     * The stored vCenter with this uuid.
     */
    VsphereCenter getVsphereCenter(String vsphereSn);

    /**
     * The DR record of a vCenter, or null.
     */
    DrVsphereCenter getDrVsphereCenter(String vcenterUuid);

    /**
     * Page of the VMs of a vCenter, optionally of one host or cluster and filtered.
     */
    Page pageQueryVirtualMachinesByVsphere(String vsphereSn, String hostOrClusterId, String orderBy, int pageNo,
        int pageSize, boolean isAsc, String filterName, String filterValue);

    /**
     * Networks of a vCenter usable for recovery.
     */
    List<VsNetWork> getRecoveryVirtualNetWorkByVsphere(String vCenterSn);

    /**
     * Compute resources of a vCenter as JSON.
     */
    String getAllComputeResByVcenterUuid(String vcenterUuid);

    /**
     * Compute resources owning the given resource pools.
     */
    List<VsphereComputeResource> getCompResByResPools(Set<String> resPoolUuidSet);

    /**
     * Networks of a host or cluster as JSON.
     */
    String getNetWorkByHostOrClusterId(String vcenterUuid, String hostOrClusterId);

    /**
     * Protection groups that protect a VM.
     */
    List<ProtectGroup> getProtectGroupByVmUuid(String vmUuid);

    /**
     * The stored compute resource with this uuid.
     */
    VsphereComputeResource getVsphereComputeResource(String clusterUuid);

    /**
     * Sets the NVMe name of a host and of its NVMe devices.
     */
    boolean modifVsphereHostSystem(String hostUuid, String nvme);

    /**
     * Page of the hosts of a vCenter.
     */
    Page getHostByVCenter(String vCenterUuid, int pageNo, int pageSize, QueryViews queryViews);
}
