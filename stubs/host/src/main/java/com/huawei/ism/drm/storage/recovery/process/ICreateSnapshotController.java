/*
 * Stand-in for the host server's interface ICreateSnapshotController: a preparer that hands the
 * snapshot steps it found to the steps after it.
 */
package com.huawei.ism.drm.storage.recovery.process;

import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;

import java.util.Set;

/**
 * Hands snapshot steps on through the context.
 */
public interface ICreateSnapshotController
{
    /**
     * Context key of the snapshot steps.
     */
    String SNAPSHOT_PROCESSORS_KEY = "CreateSnapshotSubProcessors";

    /**
     * Puts the snapshot steps into the context.
     *
     * @param context context
     * @param processors snapshot steps
     */
    default void saveSnapshot(RecoveryProcessorContext context, Set<RecoveryProcessor> processors)
    {
        context.setAttribute(SNAPSHOT_PROCESSORS_KEY, processors);
    }
}
