/*
 * Stand-in for the host server's interface ICallBackExcuteRecoveryTask: called before and after
 * the steps of a recovery plan run.
 */
package com.huawei.ism.drm.recovery.task;

import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;

/**
 * Callback around a recovery plan run.
 */
public interface ICallBackExcuteRecoveryTask
{
    /**
     * Before the first step.
     *
     * @param context context
     * @param recoveryPlan plan
     */
    void beforeExecuteRecoveryPlan(RecoveryProcessorContext context, RecoveryPlan recoveryPlan);

    /**
     * After the last step.
     *
     * @param context context
     * @param recoveryPlan plan
     */
    void afterExecuteRecoveryPlan(RecoveryProcessorContext context, RecoveryPlan recoveryPlan);
}
