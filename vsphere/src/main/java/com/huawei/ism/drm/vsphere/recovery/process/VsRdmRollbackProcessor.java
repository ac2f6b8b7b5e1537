/*
 * Runs snapshot rollback for RDM recovery. Each execute turns every CreateSnapshotCopySubProcessor
 * in the supplied set into a RollbackSnapshotSubProcessor child, installs the new set as this
 * processor's children and runs them through executeSubProcessor. Children copy this processor's
 * name, type, plan and process IDs, plus the device, LUN and snapshot details of their copy
 * processor. Unlike the rollback check, no protect type is passed.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.storage.recovery.process.CreateSnapshotCopySubProcessor;
import com.huawei.ism.drm.storage.recovery.process.RollbackSnapshotSubProcessor;

import java.util.LinkedHashSet;
import java.util.Set;

public class VsRdmRollbackProcessor extends BaseRecoveryProcessor {

    private Set<RecoveryProcessor> processors;

    /**
     * execute iterates the set stored here; the no-argument constructor leaves it unset.
     */
    public VsRdmRollbackProcessor(Set<RecoveryProcessor> rollbackProcessor, RecoveryProcessor parentProcessor) {
        this.processors = rollbackProcessor;
        super.setParentProc(parentProcessor);
    }
    public VsRdmRollbackProcessor() {

    }

    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        updateRollbackProcessor();
        return executeSubProcessor(context);
    }

    // 为每个快照副本创建回滚子流程
    private void updateRollbackProcessor() {
        // Rebuilt on every execute, with order following the input set; non-copy processors add
        // nothing, so the result can be empty.
        Set<RecoveryProcessor> childProcessors = new LinkedHashSet<RecoveryProcessor>();
        for (RecoveryProcessor recoveryProcessor : this.processors) {
            if ((Object) recoveryProcessor instanceof CreateSnapshotCopySubProcessor) {
                CreateSnapshotCopySubProcessor copySubProcessor = (CreateSnapshotCopySubProcessor) (Object) recoveryProcessor;
                RollbackSnapshotSubProcessor processor = new RollbackSnapshotSubProcessor();
                processor.setProcName(this.getName());
                processor.setProcType(this.getProcType());
                processor.setPlanId(this.getPlanId());
                processor.setProcessId(this.getProcessId());
                processor.setParentProc(this);
                // Each child starts with status OTHER.
                processor.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
                processor.setDeviceId(copySubProcessor.getDeviceId());
                processor.setLunId(copySubProcessor.getLunId());
                processor.setSnapshotId(copySubProcessor.getSnapshotId());
                processor.setSnapshotName(copySubProcessor.getSnapshotName());
                ((Set) childProcessors).add(processor);
                
            }
        }
        this.setChildProc(childProcessors);
    }
    

}
