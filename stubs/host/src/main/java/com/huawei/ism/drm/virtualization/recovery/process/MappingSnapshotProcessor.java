/*
 * Stand-in for the host server's class MappingSnapshotProcessor: runs its snapshot mapping sub-steps (MappingSnapshotSubProcessor).
 */
package com.huawei.ism.drm.virtualization.recovery.process;

import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.util.RecoveryProcessUtil;
import com.huawei.ism.drm.recovery.framework.util.RecoveryTaskUtil;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.recovery.task.RecoveryTask;
import com.huawei.ism.drm.storage.manager.array.StorageArray;
import com.huawei.ism.drm.storage.sdk.model.Snapshot;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs its snapshot mapping sub-steps (MappingSnapshotSubProcessor): for each target LUN of the recovery tasks of
 * the disaster site, its latest snapshot on the array is mapped to the LUN's hosts.
 */
public class MappingSnapshotProcessor extends BaseRecoveryProcessor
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
                Snapshot condition = new Snapshot();
                condition.setLunId(RecoveryProcessUtil.getLunIdFromLunAndHostMapKey(entry.getKey()));
                List<Snapshot> snapshots = StorageArray.getInstance().getSnapshot(task.getTgtDevcieId(), condition);
                if (snapshots.isEmpty())
                {
                    return failure("lego.err.1073810433", condition.getLunId());
                }
                Snapshot snapshot = snapshots.get(snapshots.size() - 1);
                for (String hostId : entry.getValue())
                {
                    MappingSnapshotSubProcessor sub = new MappingSnapshotSubProcessor();
                    initProcessor(sub);
                    sub.setDeviceId(task.getTgtDevcieId());
                    sub.setLunId(snapshot.getLunId());
                    sub.setSnapshotId(snapshot.getSnapshotId());
                    sub.setSnapshotName(snapshot.getName());
                    sub.setSnapshotWWN(snapshot.getWwn());
                    sub.setHostId(hostId);
                    subs.add(sub);
                }
            }
        }
        setChildProc(subs);
        return serialExcuteChildProc(context);
    }
}
