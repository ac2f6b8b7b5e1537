/*
 * Stand-in for the host server's class MappingSnapshotProcessor: runs its snapshot mapping sub-steps (MappingSnapshotSubProcessor).
 */
package com.huawei.ism.drm.virtualization.recovery.process;

import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;

/**
 * Runs its snapshot mapping sub-steps (MappingSnapshotSubProcessor).
 */
public class MappingSnapshotProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 1L;
}
