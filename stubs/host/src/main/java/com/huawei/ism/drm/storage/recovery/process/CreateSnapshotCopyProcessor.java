/*
 * Stand-in for the host server's class CreateSnapshotCopyProcessor: runs its snapshot copy sub-steps (CreateSnapshotCopySubProcessor).
 */
package com.huawei.ism.drm.storage.recovery.process;

import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.util.RecoveryProcessUtil;
import com.huawei.ism.drm.recovery.framework.util.RecoveryTaskUtil;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.recovery.task.RecoveryTask;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs its snapshot copy sub-steps (CreateSnapshotCopySubProcessor): for each snapshot of the recovery tasks of the
 * disaster site (lunAndHostMap key "storageId:srcDevSn:srcLunId:tgtDevSn:tgtLunId", storageId = the snapshot) a copy
 * is made and mapped to the key's hosts; the copies are then handed on as the run's target storage.
 */
public class CreateSnapshotCopyProcessor extends BaseRecoveryProcessor implements ICreateSnapshotController
{
    private static final long serialVersionUID = 1L;

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        Collection<RecoveryTask> tasks = RecoveryTaskUtil.getRecoveryTasksByDisisaterSite(
            (Collection<RecoveryTask>) context.getAttribute("recoveryTasks"),
            String.valueOf((Object) context.getAttribute("DISASTER_SITE_ID")));
        Set<RecoveryProcessor> subs = new LinkedHashSet<RecoveryProcessor>();
        for (RecoveryTask task : tasks)
        {
            for (Map.Entry<String, List<String>> entry : task.getLunAndHostMap().entrySet())
            {
                String snapshotId = entry.getKey().split(":")[0];
                CreateSnapshotCopySubProcessor sub = new CreateSnapshotCopySubProcessor();
                initProcessor(sub);
                sub.setDeviceId(task.getTgtDevcieId());
                sub.setLunId(RecoveryProcessUtil.getLunIdFromLunAndHostMapKey(entry.getKey()));
                sub.setSrcSnapshotId(snapshotId);
                sub.setSnapshotName("copy_" + snapshotId + "_" + getProcessId().substring(0, 8));
                sub.setHostOrGroupIds(String.join(",", entry.getValue()));
                subs.add(sub);
            }
        }
        setChildProc(subs);
        boolean result = serialExcuteChildProc(context);
        saveSnapshot(context, subs);
        return result;
    }
}
