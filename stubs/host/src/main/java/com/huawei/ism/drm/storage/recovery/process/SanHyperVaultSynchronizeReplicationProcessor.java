/*
 * Stand-in for the host server's class SanHyperVaultSynchronizeReplicationProcessor: synchronizes the replication pairs named by the recovery tasks in the context.
 */
package com.huawei.ism.drm.storage.recovery.process;

import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.recovery.task.RecoveryTask;
import com.huawei.ism.drm.storage.manager.array.StorageArray;
import com.huawei.ism.drm.storage.sdk.model.ReplicationPair;

import java.util.Collection;

/**
 * Synchronizes the replication pairs named by the recovery tasks in the context.
 */
public class SanHyperVaultSynchronizeReplicationProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 1L;

    private String recoveryTasksKey = "recoveryTasks";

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
                StorageArray.getInstance().synchronizePair(pair);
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
