/*
 * Stand-in for the host server's class SanHyperVaultSwapReplicationProcessor: splits and/or swaps the replication pairs named by the recovery tasks in the context.
 */
package com.huawei.ism.drm.storage.recovery.process;

import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.recovery.task.RecoveryTask;
import com.huawei.ism.drm.storage.manager.array.StorageArray;
import com.huawei.ism.drm.storage.sdk.model.ReplicationPair;

import java.util.Collection;

/**
 * Splits and/or swaps the replication pairs named by the recovery tasks in the context.
 */
public class SanHyperVaultSwapReplicationProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 1L;

    private String recoveryTasksKey;

    private final boolean isSplit;

    private final boolean isSwap;

    /**
     * Step that splits and/or swaps the pairs.
     *
     * @param isSplit split the pairs
     * @param isSwap swap source and target
     */
    public SanHyperVaultSwapReplicationProcessor(boolean isSplit, boolean isSwap)
    {
        this.isSplit = isSplit;
        this.isSwap = isSwap;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean execute(RecoveryProcessorContext context)
    {
        Collection<RecoveryTask> tasks = (Collection<RecoveryTask>) context.getAttribute(recoveryTasksKey);
        if (tasks == null)
        {
            return failure("lego.err.1073947393", recoveryTasksKey);
        }
        for (RecoveryTask task : tasks)
        {
            for (ReplicationPair pair : StorageArray.getInstance().getPairsOfDevice(task.getTgtDevcieId()))
            {
                StorageArray.getInstance().changePair(pair, isSplit, isSwap);
            }
        }
        return success();
    }

    public String getRecoveryTasksKey()
    {
        return recoveryTasksKey;
    }

    public void setRecoveryTasksKey(String recoveryTasksKey)
    {
        this.recoveryTasksKey = recoveryTasksKey;
    }
}
