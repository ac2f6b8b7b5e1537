/*
 * Base for tasks that rescan every target host. execute first builds one child per "Target_Host"
 * entry through the abstract factory, persists this task with its children, and then runs them in
 * series with serialExcuteChildProc. Subclasses only choose the child type.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class RescanHostTask extends BaseRecoveryProcessor
{
    private static final Log logger = LogFactory.getInstance(RescanHostTask.class);

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        createSubTask(context);
        return serialExcuteChildProc(context);
    }

    private void createSubTask(RecoveryProcessorContext context)
    {
        // A missing host list marks this task FAILED, records the error detail and throws, so no
        // children run. An empty list yields no children.
        List<VsphereHostSystem> vsphereHostSystemList = context.getObjects("Target_Host", VsphereHostSystem.class);
        if (null == vsphereHostSystemList)
        {
            logger.error("Create rescan vmfs sub task failed, target hsot is null.");
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            updateProcessDetail("lego.err.2117645", null);
            throw new LegoCheckedException(2117645L);
        }
        // The children sit in a HashSet, so their order in the set does not follow the order of
        // the host list.
        Set<RecoveryProcessor> subProcessorSet = new HashSet<RecoveryProcessor>();

        for (VsphereHostSystem vsphereHostSystem : vsphereHostSystemList)
        {
            BaseRecoveryProcessor rescanVmfsSubTask = createSubTask(context, vsphereHostSystem);
            // Sets the parent here as well, so the link exists even if a subclass's factory does
            // not pass this.
            rescanVmfsSubTask.setParentProc(this);
            subProcessorSet.add(rescanVmfsSubTask);
        }

        setChildProc(subProcessorSet);

        IRecoveryProcessService service = ServiceLocator.getInstance().getService(IRecoveryProcessService.class);
        // Saves this task with its new children before any of them runs.
        service.updateRecoveryProcessor(this);
        logger.info("Create rescan vmfs sub task succeed, task size: " + vsphereHostSystemList.size());
    }

    /**
     * Returns the per-host child for the given host; the caller sets its parent and adds it to the
     * child set.
     */
    protected abstract RescanHostSubTask createSubTask(RecoveryProcessorContext ctx, VsphereHostSystem hostSystem);
}
