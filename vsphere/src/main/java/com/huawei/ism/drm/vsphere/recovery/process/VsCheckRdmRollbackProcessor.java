/*
 * Builds and runs rollback-check children for RDM recovery. On each execute it scans the supplied
 * processor set and creates one CheckRollbackSnapshotSubProcessor for every
 * CreateSnapshotCopySubProcessor it finds. It then installs these as this processor's children and
 * runs them through executeSubProcessor. Each child takes this processor's name, type, plan and
 * process IDs, the snapshot details of its copy processor, and the protect type given to the
 * constructor.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.constant.ReplicationConstantDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.storage.recovery.process.CheckRollbackSnapshotSubProcessor;
import com.huawei.ism.drm.storage.recovery.process.CreateSnapshotCopySubProcessor;

import java.util.LinkedHashSet;
import java.util.Set;

public class VsCheckRdmRollbackProcessor extends BaseRecoveryProcessor {

    private Set<RecoveryProcessor> processors;

    private ReplicationConstantDefine.LocalTaskType protectType;

    /**
     * execute relies on the set and task type stored here; the no-argument constructor leaves both
     * fields unset.
     */
    public VsCheckRdmRollbackProcessor(Set<RecoveryProcessor> rollbackProcessor, RecoveryProcessor parentProcessor,
        ReplicationConstantDefine.LocalTaskType localTaskType) {
        this.processors = rollbackProcessor;
        this.protectType = localTaskType;
        super.setParentProc(parentProcessor);
    }
    public VsCheckRdmRollbackProcessor() {

    }

    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        updateRollbackProcessor();
        return executeSubProcessor(context);
    }

    // 为每个快照副本创建回滚检查子流程
    private void updateRollbackProcessor() {
        // LinkedHashSet keeps the children in the order the copy processors are iterated;
        // processors of other types are skipped, so the set can be empty.
        Set<RecoveryProcessor> childProcessors = new LinkedHashSet<RecoveryProcessor>();
        for (RecoveryProcessor recoveryProcessor : this.processors) {
            if ((Object) recoveryProcessor instanceof CreateSnapshotCopySubProcessor) {
                CreateSnapshotCopySubProcessor copySubProcessor = (CreateSnapshotCopySubProcessor) (Object) recoveryProcessor;
                CheckRollbackSnapshotSubProcessor processor = new CheckRollbackSnapshotSubProcessor();
                processor.setProcName(this.getName());
                processor.setProcType(this.getProcType());
                processor.setPlanId(this.getPlanId());
                processor.setProcessId(this.getProcessId());
                processor.setParentProc(this);
                // Each child starts with status OTHER rather than a success or failure value.
                processor.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
                processor.setDeviceId(copySubProcessor.getDeviceId());
                processor.setLunId(copySubProcessor.getLunId());
                processor.setSnapshotId(copySubProcessor.getSnapshotId());
                processor.setSnapshotName(copySubProcessor.getSnapshotName());
                processor.setProtectType(this.protectType.getValue());
                ((Set) childProcessors).add(processor);
                
            }
        }
        this.setChildProc(childProcessors);
    }
    

}
