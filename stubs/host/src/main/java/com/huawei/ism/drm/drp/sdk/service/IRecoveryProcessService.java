/*
 * Stand-in for the host server's interface IRecoveryProcessService: keeps the steps of the
 * recovery runs and the plans' progress.
 */
package com.huawei.ism.drm.drp.sdk.service;

import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;

/**
 * Storage of recovery steps.
 */
public interface IRecoveryProcessService
{
    /**
     * Saves a step (and its sub-steps).
     *
     * @param processor step
     * @return true when saved
     */
    boolean updateRecoveryProcessor(RecoveryProcessor processor);

    /**
     * Removes a step from the stored runs.
     *
     * @param processor step
     */
    void deleteRecoveryProcessor(RecoveryProcessor processor);

    /**
     * Removes the sub-steps of the step with this id.
     *
     * @param procId step id
     */
    void deleteSubRecoveryProcessor(String procId);

    /**
     * Sets the progress (0..100) of the plan's current run.
     *
     * @param planId plan id
     * @param progress progress
     */
    void updateRecoveryPlanProgress(String planId, int progress);
}
