/*
 * Stand-in for the host server's class DeleteSnapshotProcessor: runs its snapshot deletion sub-steps.
 */
package com.huawei.ism.drm.virtualization.recovery.process;

import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;

/**
 * Runs its snapshot deletion sub-steps.
 */
public class DeleteSnapshotProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 1L;
}
