package com.huawei.ism.drm.vsphere.sdk.service;

import com.huawei.ism.drm.virtualization.sdk.model.HostSystem;
import com.huawei.ism.drm.vsphere.sdk.model.DrVsphereCenter;

import java.util.Map;

/**
 * Recovery-side operations and queries on vCenters.
 */
public interface IVsphereRecoveryService {

    /**
     * The vCenter a recovery plan recovers to.
     */
    DrVsphereCenter getRecoveryVCenterByPlanId(String planId);

    /**
     * VMs of a host or cluster that can be stopped as non-critical, as JSON.
     */
    String getAvailableNonCriticalVms(String vcenterUuid, String hostOrClusterId);

    /**
     * Non-critical VMs selected in a recovery plan, as JSON.
     */
    String getSelNonCriticalVms(String planId);

    /**
     * Recovery ESX hosts of a plan by LUN WWN.
     */
    Map<String, HostSystem> getRecoveryEsxLunMappingByPlanId(String planId);

    /**
     * Stops a VM.
     */
    boolean stopVm(String planId, String vmMoId, String vcenterUuid);

    /**
     * Stored name of a VM.
     */
    String getVmNameFromDb(String moUuid);

    /**
     * Stored name of the datastore with this URL.
     */
    String getDatastoreNameFromDb(String url);

    /**
     * Removes an NFS datastore from a compute resource.
     */
    boolean removeNasDatastore(String vcenterUuid, String compResUuid, String dsUuid, String dsName);

    /**
     * Unmounts a datastore from its hosts.
     */
    boolean unmountDataStore(String planId, String datastoreUuid, String vcenterUuid);

    /**
     * Detaches a SCSI LUN from the hosts.
     */
    boolean unmountScsiLun(String planId, String lunWwn, String vcenterUuid);
}
