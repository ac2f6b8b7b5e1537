/*
 * Closes a recovery run by taking the status of the nearest enabled processor before it, with
 * partial success counted as success. Once it finishes with no children, it forces the plan's
 * progress to 100. Its name key depends on the run type, and it refuses to produce a result key.
 * execute returns true only when the resulting status is SUCCESS.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.util.SyncLockManager;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoUnsupportedOperationException;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 恢复操作结束处理器<BR>
 */
public class VsEndRecoveryProcessor extends BaseRecoveryProcessor {
    private static final long serialVersionUID = 7466261597811296245L;

    @Override
    public String getName()
    {
        // Returns the fully qualified class name rather than a simple name.
        return this.getClass().getName();
    }

    public boolean execute(RecoveryProcessorContext context)
    {
        updateProcessName(calcProcessName());

        // E.g. a previous PART_SUCCESS is stored as SUCCESS and execute returns true, while FAILED
        // is stored unchanged and execute returns false.
        int procResult = getPreviousProcessorStatus();

        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.PART_SUCCESS.getValue() == procResult)
        {
            // 部分成功时，认为是成功
            procResult = DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue();
        }

        setProcStatus(procResult);

        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == procResult)
        {
            return true;
        }

        return false;
    }

    /**
     * 获取上一个处理器状态
     * 
     * @return int 上一个处理器状态
     */
    public int getPreviousProcessorStatus()
    {
        RecoveryProcessor preProcessor = getPreviousProcessor();
        // Skips disabled processors going backward, e.g. a disabled predecessor whose own
        // predecessor is SUCCESS gives SUCCESS; if the chain runs out, the result stays FAILED.
        while ((null != preProcessor) && (!preProcessor.getIsEnabled()))
        {
            preProcessor = preProcessor.getPreviousProcessor();
        }
        int procResult = DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue();
        if (null != preProcessor)
        {
            procResult = preProcessor.getProcStatus();
        }
        return procResult;
    }

    /**
     * @param recoveryPlanId 恢复方案ID
     * @param progressRatio 当前进度
     */
    @Override
    protected void updateRecoveryPlanProgress(String recoveryPlanId, int progressRatio)
    {
        // The lock is per plan id and is released in finally, so an error from the service cannot
        // leave the plan locked.
        ReentrantLock lock = SyncLockManager.getSyncLock(recoveryPlanId);

        lock.lock();
        try
        {
            // 当恢复结束处理器执行完成时，需要把进度更新成100%
            if ((0 < progressRatio) && (100 >= progressRatio))
            {
                // 如果有子处理器，则说明未完成
                if (((null == getChildProc()) || (getChildProc().isEmpty())) && (!getHasChildProc()))
                {
                    IRecoveryProcessService recoveryProcessService = (IRecoveryProcessService) ServiceLocator.getInstance()
                        .getService(IRecoveryProcessService.class);
                    recoveryProcessService
                        .updateRecoveryPlanProgress(recoveryPlanId, 100);
                }
            }
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * 生成处理器结果缓存KEY
     * 
     * @return String 处理器缓存KEY
     */
    public String generateResultKey()
    {
        // Throws for every call, so this processor never produces a result key.
        throw new LegoUnsupportedOperationException("The operation is not supported.");
    }

    @Override
    public void updateProcessName()
    {
        // Uses the same type-based key that execute applies at its start.
        setProcName(calcProcessName());
    }

    /**
     * @return 计算出的名称，String
     */
    private String calcProcessName()
    {
        String procName;
        // Types not matched below, e.g. snapshot rollback or unmount replica, fall through to the
        // generic recovery end key.
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.CLEAN_DRILLING.getValue() == getProcType())
        {
            procName = "ism.drm.clean.end.process.name";
        }
        else if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING.getValue() == getProcType())
        {
            procName = "ism.drm.testing.end.process.name";
        }
        else if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION.getValue() == getProcType())
        {
            procName = "ism.drm.planedmotion.end.process.name";
        }
        else if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.REPROTECT.getValue() == getProcType())
        {
            procName = "ism.drm.reprotect.end.process.name";
        }
        else if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA.getValue() == getProcType())
        {
            procName = "ism.drm.mountReplica.end.process.name";
        }
        else
        {
            procName = "ism.drm.recovery.end.process.name";
        }
        return procName;
    }

    @Override
    public void updateDescription()
    {
        // Every run type gets the same description key.
        setDescription("ism.drm.recovery.end.process.des");
    }
}
