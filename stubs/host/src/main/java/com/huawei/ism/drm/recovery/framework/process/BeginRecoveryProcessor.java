/*
 * Stand-in for the host server's class BeginRecoveryProcessor: first step of a recovery run; puts
 * the plan's storage recovery tasks into the context.
 */
package com.huawei.ism.drm.recovery.framework.process;

import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;

/**
 * First step of a recovery run.
 */
public class BeginRecoveryProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 1L;

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        context.setAttribute("recoveryTasks",
            RecoveryProcessorMgr.getInstance().getRecoveryProcessHandler().getRecoveryTasks(context.getRecoveryPlan()));
        return true;
    }
}
