/*
 * Base for per-host rescan steps. execute validates the host, reads the target vCenter uuid from
 * the context attribute "Target_vCenter" and passes both ids to the subclass's doRescan. An
 * exception from doRescan becomes a failure result, and a normal return becomes success().
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

public abstract class RescanHostSubTask extends BaseRecoveryProcessor
{
    private static final Log logger = LogFactory.getInstance(RescanHostSubTask.class);

    /**
     * The host to rescan; it is null after the no-arg constructor, and execute then fails at once.
     */
    private VsphereHostSystem hostSystem;

    public RescanHostSubTask()
    {

    }

    public RescanHostSubTask(VsphereHostSystem hostSystem, RecoveryProcessor parentProc)
    {
        this.hostSystem = hostSystem;
        // Links this sub task to the task that created it.
        super.setParentProc(parentProc);
    }

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        if (null == hostSystem)
        {
            logger.error("Rescan host failed, host is null.");
            return failure("lego.err.2117645", null);
        }

        String hostName = hostSystem.getName();
        String hostMoId = hostSystem.getHostMoId();
        String vCenterUuid = (String) context.getAttribute("Target_vCenter");
        // The host name is set as the progress name before the id checks, so failures below are
        // labelled with it too.
        updateProcessNameParams(new String[] { hostName });
        logger.debug("Start to rescan HBA for host[%s] in vCenter[%s]", hostMoId, vCenterUuid);
        // VerifyUtil.isEmpty rejects both null and empty ids. This case uses a different error key
        // from the null-host case.
        if (VerifyUtil.isEmpty(vCenterUuid) || VerifyUtil.isEmpty(hostMoId))
        {
            logger.error("Start to rescan HBA, error parameter: host[%s], vCenter[%s].", hostMoId, vCenterUuid);
            return failure("lego.err.1073947393", null);
        }

        try
        {
            // Any exception is logged with both ids and turned into a failure return instead of
            // propagating out of execute.
            doRescan(vCenterUuid, hostMoId);
        }
        catch (Exception e)
        {
            logger.error(String.format("Rescan failed, vCenterUuid[%s], hostMoId[%s]", vCenterUuid, hostMoId), e);
            return failure("com.huawei.ism.drm.vsphere.recovery.process.VsRescanProcessor.fail", null);
        }

        logger.info("Rescan HBA for host[%s] in vCenter[%s] succeed.", hostMoId, vCenterUuid);
        return success();
    }

    /**
     * Subclasses perform the actual rescan; returning without an exception counts as success.
     */
    protected abstract void doRescan(String vCenterUuid, String hostMoId);

}
