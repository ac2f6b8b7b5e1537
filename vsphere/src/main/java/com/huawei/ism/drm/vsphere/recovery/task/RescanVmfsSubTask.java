/*
 * Rescans VMFS on one ESX host as a RescanHostSubTask. The base class validates the ids and calls
 * doRescan. doRescan checks the host's power state first and rescans only a powered-on host.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

/**
 * DRP Recovery Processor: Rescan VMFS.
 */
public class RescanVmfsSubTask extends RescanHostSubTask
{
    private static final Log logger = LogFactory.getInstance(RescanVmfsSubTask.class);

    /**
     * The no-arg constructor leaves the host unset, so the base execute fails with its null-host
     * error.
     */
    public RescanVmfsSubTask()
    {

    }

    public RescanVmfsSubTask(VsphereHostSystem hostSystem, RecoveryProcessor parentProc)
    {
        super(hostSystem, parentProc);
    }

    protected void doRescan(String vCenterUuid, String hostMoId)
    {
        HostSystemAction action = new HostSystemAction();
        // A powered-off host is only logged. doRescan returns normally, so the base class reports
        // success.
        if (action.isHostPowerOn(vCenterUuid, hostMoId))
        {
            logger.info("Esx Host[%s] in vCenter[%s] is power on, start to rescan Vmfs.", hostMoId, vCenterUuid);
            action.rescanVmfs(vCenterUuid, hostMoId);
        }
        else
        {
            logger.info("Esx Host[%s] in vCenter[%s] is power off, do not rescan Vmfs.", hostMoId, vCenterUuid);
        }
    }
}
