/*
 * Stand-in for the host server's class CreateSnapshotCopyProcessor: runs its snapshot copy sub-steps (CreateSnapshotCopySubProcessor).
 */
package com.huawei.ism.drm.storage.recovery.process;

import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;

/**
 * Runs its snapshot copy sub-steps (CreateSnapshotCopySubProcessor).
 */
public class CreateSnapshotCopyProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 1L;
}
