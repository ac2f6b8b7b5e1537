/*
 * Adds a guard to the base local-recovery step: when this processor's own status already equals
 * FAILED it returns false without running the base step, and otherwise it delegates to the parent
 * class's execute.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.recovery.framework.process.BeginLocalRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;

public class BeginLocalRecoveryAndCheckStatusProcessor extends BeginLocalRecoveryProcessor {

    @Override
    protected boolean execute(RecoveryProcessorContext recoveryContext) {

        int procStatus = getProcStatus();
        if (procStatus == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue()) {
            return false;

        }

        return super.execute(recoveryContext);
    }
}
