/*
 * Stand-in for the host server's class BeginLocalRecoveryProcessor: first step of a local
 * (same-site) recovery run; puts the plan's storage recovery tasks into the context.
 */
package com.huawei.ism.drm.recovery.framework.process;

/**
 * First step of a local recovery run.
 */
public class BeginLocalRecoveryProcessor extends BeginRecoveryProcessor
{
    private static final long serialVersionUID = 1L;
}
