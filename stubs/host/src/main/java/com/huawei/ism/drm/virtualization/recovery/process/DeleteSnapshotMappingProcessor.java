/*
 * Stand-in for the host server's class DeleteSnapshotMappingProcessor: removes snapshot mappings made by earlier mapping steps.
 */
package com.huawei.ism.drm.virtualization.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Removes snapshot mappings made by earlier mapping steps.
 */
public class DeleteSnapshotMappingProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 1L;

    /**
     * Unmaps from their hosts the snapshots that the mapping sub-steps (MappingSnapshotSubProcessor) of the plan's
     * run named by the prop "refproctype" (execute type value, e.g. 3 = DRILLING) mapped.
     *
     * @param context recovery context
     * @return true when all mappings were removed
     */
    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        List<RecoveryProcessor> mappings = getRecoveryProcessors(context.getRecoveryPlan(),
            RECOVERY_PLAN_EXECUTE_TYPE_E.getType(Integer.parseInt(getProps().get("refproctype"))),
            MappingSnapshotSubProcessor.class);
        setChildProc(createDelSnapshotMappingSubProcessors(mappings));
        return serialExcuteChildProc(context);
    }

    /**
     * One deletion sub-step per mapping step given.
     *
     * @param mappings MappingSnapshotSubProcessor steps
     * @return deletion sub-steps
     */
    protected Set<RecoveryProcessor> createDelSnapshotMappingSubProcessors(List<RecoveryProcessor> mappings)
    {
        Set<RecoveryProcessor> subs = new LinkedHashSet<RecoveryProcessor>();
        for (RecoveryProcessor proc : mappings)
        {
            MappingSnapshotSubProcessor mapping = (MappingSnapshotSubProcessor) proc;
            DeleteSnapshotMappingSubProcessor sub = new DeleteSnapshotMappingSubProcessor();
            initProcessor(sub);
            sub.setDeviceId(mapping.getDeviceId());
            sub.setLunId(mapping.getLunId());
            sub.setSnapshotId(mapping.getSnapshotId());
            sub.setSnapshotName(mapping.getSnapshotName());
            sub.setHostId(mapping.getHostId());
            subs.add(sub);
        }
        return subs;
    }
}
