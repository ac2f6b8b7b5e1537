/*
 * Stand-in for the host server's class RecoveryProcessorMgr: gives the recovery steps the host's
 * plan-level handler.
 */
package com.huawei.ism.drm.recovery.framework.process;

import com.huawei.ism.drm.recovery.framework.engine.RecoveryPlanRegistry;
import com.huawei.ism.drm.recovery.process.IRecoveryProcessHandler;

/**
 * Access to the plan-level recovery handler.
 */
public final class RecoveryProcessorMgr
{
    private static final RecoveryProcessorMgr INSTANCE = new RecoveryProcessorMgr();

    private RecoveryProcessorMgr()
    {
    }

    public static RecoveryProcessorMgr getInstance()
    {
        return INSTANCE;
    }

    /**
     * The handler (the host's plan registry).
     *
     * @return handler
     */
    public IRecoveryProcessHandler getRecoveryProcessHandler()
    {
        return RecoveryPlanRegistry.getInstance();
    }
}
