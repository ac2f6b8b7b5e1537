/*
 * Rolls back RDM disks during a VM rollback. execute reads a set of keys from the context. For a
 * SAN HyperVault policy template it builds four child processors in order (swap replication, RDM
 * rollback, RDM rollback check, replication synchronization), runs them serially and derives its
 * own status from theirs. The rollback and check children both receive the
 * CreateSnapshotCopySubProcessor instances from the context whose device and source snapshot key
 * is in that set. Other template types end in a LegoCheckedException.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.constant.PolicyTemplateType;
import com.huawei.ism.drm.constant.ReplicationConstantDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.protection.template.sdk.model.PolicyTemplate;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.RecoveryProcessorMgr;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessSerialExecutor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.recovery.task.RecoveryTask;
import com.huawei.ism.drm.storage.recovery.process.CreateSnapshotCopyProcessor;
import com.huawei.ism.drm.storage.recovery.process.CreateSnapshotCopySubProcessor;
import com.huawei.ism.drm.storage.recovery.process.SanHyperVaultSwapReplicationProcessor;
import com.huawei.ism.drm.storage.recovery.process.SanHyperVaultSynchronizeReplicationProcessor;
import com.huawei.ism.drm.vsphere.recovery.process.VsCheckRdmRollbackProcessor;
import com.huawei.ism.drm.vsphere.recovery.process.VsRdmRollbackProcessor;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 虚拟机回退RDM任务
 *
 */
public class VmRollbackRdmTask extends BaseRecoveryProcessor {
    /**
     * Context key for the set of strings that execute reads and that getCreateSnapshotSubProcessor
     * compares with "deviceId:srcSnapshotId" keys.
     */
    public static final String RDM_WWN_KEY = "rdmWwnKey";

    private static final Log logger = LogFactory.getInstance(VmRollbackRdmTask.class);

    /**
     * Context key for the set of snapshot copy processors that is filtered for this rollback.
     */
    private static final String SNAPSHOT_CHILD_KEY = "snapshotCopyForVmRecovery";

    /**
     * Filled at the start of each execute and read later by getCreateSnapshotSubProcessor, so that
     * method relies on execute having run first.
     */
    private Set<String> rdmWwn;

    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        rdmWwn = (Set<String>) context.getAttribute(RDM_WWN_KEY);
        // A null or empty set aborts before any child is built.
        if (VerifyUtil.isEmpty(rdmWwn)) {
            logger.error("rdm wwn set is empty.");
            throw new LegoCheckedException(1073947393L);
        }
        // 获取选中的模板
        PolicyTemplate template = context.getProtectGroup().getTemplate();
        logger.info("rollback for template type: %s", template);
        if (template.getType() == PolicyTemplateType.POLICY_TEMPLATE_E.ARRAY_SAN_HYPERVAULT.getValue()) {
            updateVaultSubProcessors(context);
        } else if (template.getType() == PolicyTemplateType.POLICY_TEMPLATE_E.ARRAY_SNAPSHOT.getValue()) {
            updateSnapshotProcessors(context);
        } else {
            throw new LegoCheckedException(1073947393L);
        }
        // 执行
        RecoveryProcessSerialExecutor executor = RecoveryProcessSerialExecutor
            .createRecoveryProcessExecutorSort(getChildProc());
        // Covers the case where the executor factory returns nothing for the child set.
        if (VerifyUtil.isEmpty(executor)) {
            logger.error("vm rollback rdm no child processor.");
            throw new LegoCheckedException(1073947393L);
        }
        executor.process(context);
        // Status is derived from the children after they have all run; the method returns true
        // only when that status is SUCCESS.
        calcProcessResultBySubProc();
        return getProcStatus() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue();
    }

    private void updateVaultSubProcessors(RecoveryProcessorContext context) {
        // LinkedHashSet keeps insertion order: swap, rollback, check, synchronize.
        Set<RecoveryProcessor> childProcessor = new LinkedHashSet<>();
        // 获取远端恢复任务
        RecoveryPlan recoveryPlan = context.getRecoveryPlan();
        Collection<RecoveryTask> remoteRecoveryTasks = RecoveryProcessorMgr.getInstance()
            .getRecoveryProcessHandler().getRecoveryTasks(recoveryPlan);
        // Stored under "remoteRecoveryTasks" so the swap processor can find the tasks through the
        // key it is given below.
        context.setAttribute("remoteRecoveryTasks", remoteRecoveryTasks);
        // 切换镜像
        SanHyperVaultSwapReplicationProcessor sanHyperVaultSplitProcess = new SanHyperVaultSwapReplicationProcessor(
            true, false);
        // The swap processor takes this task's execute type and has this task as its parent.
        sanHyperVaultSplitProcess.setProcType(getProcType());
        sanHyperVaultSplitProcess.setParentProc(this);
        sanHyperVaultSplitProcess.setRecoveryTasksKey("remoteRecoveryTasks");
        childProcessor.add(sanHyperVaultSplitProcess);

        // 启动rdm回退
        Set<RecoveryProcessor> snapshotSubProcessor = getCreateSnapshotSubProcessor();
        childProcessor.add(new VsRdmRollbackProcessor(snapshotSubProcessor, this));
        // 检查rdm回退
        childProcessor.add(new VsCheckRdmRollbackProcessor(snapshotSubProcessor, this,
            ReplicationConstantDefine.LocalTaskType.SNAPSHOT));

        // 同步备端rdm
        SanHyperVaultSynchronizeReplicationProcessor synchronizeReplicationProcessor = new SanHyperVaultSynchronizeReplicationProcessor();
        synchronizeReplicationProcessor.setParentProc(this);
        childProcessor.add(synchronizeReplicationProcessor);
        setChildProc(childProcessor);
    }

    private Set<RecoveryProcessor> getCreateSnapshotSubProcessor() {
        RecoveryProcessor parentProc = getParentProc();
        RecoveryProcessorContext contextRef = getContextRef();
        VerifyUtil.checkObjs(parentProc, contextRef);
        // A null or empty set under SNAPSHOT_CHILD_KEY throws before any filtering.
        Set<RecoveryProcessor> childProc = (Set<RecoveryProcessor>) contextRef.getAttribute(SNAPSHOT_CHILD_KEY);
        if (VerifyUtil.isEmpty(childProc)) {
            logger.error("can't find copy processor.");
            throw new LegoCheckedException(1073947393L);
        }
        Set<RecoveryProcessor> newChildSet = new HashSet<>();
        for (RecoveryProcessor recoveryProcessor : childProc) {
            if (recoveryProcessor instanceof CreateSnapshotCopySubProcessor) {
                CreateSnapshotCopySubProcessor copySubProcessor = (CreateSnapshotCopySubProcessor) recoveryProcessor;
                // Device "d1" with source snapshot "7" gives "d1:7", which is kept only when
                // rdmWwn contains "d1:7"; non-matching and other-type processors are dropped, and
                // an empty result is returned without error.
                String srcSnapshotIdKey = copySubProcessor.getDeviceId() + ":" + copySubProcessor.getSrcSnapshotId();
                if (rdmWwn.contains(srcSnapshotIdKey)) {
                    newChildSet.add(copySubProcessor);
                }
            }
        }
        return newChildSet;
    }

    private void updateSnapshotProcessors(RecoveryProcessorContext context) {
        throw new LegoCheckedException(102410L);
    }

    private Set<CreateSnapshotCopyProcessor> getRdmSnapshotCopyProcessor(RecoveryProcessorContext context) {
        return Collections.emptySet();
    }

    /**
     * Walks backward through getPreviousProcessor, starting at the given processor, and returns
     * the first one that is an instance of the class, or null when the chain ends without a match.
     */
    private <T extends RecoveryProcessor> T findPreviousProcess(RecoveryProcessor parentProc,
        Class<T> createSnapshotCopyProcessorClass) {
        RecoveryProcessor tmp = parentProc;
        do {
            if (createSnapshotCopyProcessorClass.isInstance(tmp)) {
                return (T) tmp;
            }
            tmp = tmp.getPreviousProcessor();
        } while (tmp != null);
        return (T) tmp;
    }
}
