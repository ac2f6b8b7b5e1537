/*
 * Stand-in for the host server's interface ICreateSnapshotController: a preparer that hands the
 * snapshot steps it found to the steps after it.
 */
package com.huawei.ism.drm.storage.recovery.process;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Hands snapshot steps on through the context: the steps themselves, and the snapshots they made
 * as the run's target storage ("Target_Storage": array, snapshot id, snapshot WWN, parent = the
 * copied snapshot or the LUN).
 */
public interface ICreateSnapshotController
{
    /**
     * Context key of the snapshot steps.
     */
    String SNAPSHOT_PROCESSORS_KEY = "CreateSnapshotSubProcessors";

    /**
     * Puts the snapshot steps and the snapshots they made into the context.
     *
     * @param context context
     * @param processors snapshot steps
     */
    default void saveSnapshot(RecoveryProcessorContext context, Set<RecoveryProcessor> processors)
    {
        context.setAttribute(SNAPSHOT_PROCESSORS_KEY, processors);
        List<StorageResource> snapshots = new ArrayList<StorageResource>();
        for (RecoveryProcessor processor : processors)
        {
            if (processor instanceof CreateSnapshotCopySubProcessor)
            {
                CreateSnapshotCopySubProcessor copy = (CreateSnapshotCopySubProcessor) processor;
                addSnapshot(snapshots, copy.getDeviceId(), copy.getSnapshotId(), copy.getSnapshotWWN(),
                    copy.getSrcSnapshotId());
            }
            else if (processor instanceof CreateSnapshotSubProcessor)
            {
                CreateSnapshotSubProcessor snapshot = (CreateSnapshotSubProcessor) processor;
                addSnapshot(snapshots, snapshot.getDeviceId(), snapshot.getSnapshotId(), snapshot.getSnapshotWWN(),
                    snapshot.getLunId());
            }
        }
        context.setAttribute("Target_Storage", snapshots);
    }

    private static void addSnapshot(List<StorageResource> snapshots, String devSn, String snapshotId, String wwn,
        String parentId)
    {
        if (wwn != null)
        {
            StorageResource snapshot = new StorageResource(devSn, snapshotId, wwn);
            snapshot.setParentResourceId(parentId);
            snapshots.add(snapshot);
        }
    }
}
