/*
 * Rescans all HBAs of one ESX host as a RescanHostSubTask. The base class validates the host and
 * vCenter ids and then calls doRescan. doRescan asks HostSystemAction for the power state and
 * rescans only a powered-on host.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

/**
 * <p>DRP Recovery Processor: Rescan all HBAs of a host.</p>
 */
public class RescanHbaSubTask extends RescanHostSubTask
{
    private static final Log logger = LogFactory.getInstance(RescanHbaSubTask.class);

    /**
     * The no-arg constructor leaves the host unset, and the base execute then fails with its
     * null-host error.
     */
    public RescanHbaSubTask()
    {

    }

    public RescanHbaSubTask(VsphereHostSystem hostSystem, RecoveryProcessor parentProc)
    {
        super(hostSystem, parentProc);
    }

    protected void doRescan(String vCenterUuid, String hostMoId)
    {
        HostSystemAction action = new HostSystemAction();
        // A powered-off host is only logged. doRescan still returns normally, so the base class
        // reports success for it.
        if (action.isHostPowerOn(vCenterUuid, hostMoId))
        {
            logger.info("Esx Host[%s] in vCenter[%s] is power on, start to rescan HBA.", hostMoId, vCenterUuid);
            action.rescanAllHba(vCenterUuid, hostMoId);
        }
        else
        {
            logger.info("Esx Host[%s] in vCenter[%s] is power off, do not rescan HBA.", hostMoId, vCenterUuid);
        }
    }
}
