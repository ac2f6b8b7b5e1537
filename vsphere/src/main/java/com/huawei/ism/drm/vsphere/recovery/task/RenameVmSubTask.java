/*
 * Renames an existing vSphere VM to the configured target name and, when the processor ends
 * successfully, writes the new name into the in-memory VM model. operateVm checks the VM, its
 * object id and the target name, and rejects a rename to the current name. It then calls
 * VMAction.renameVM, addressing vCenter by the protect group's provider serial. setTargetName must
 * be called before the task runs, and endRecoveryProcessor depends on the status that operateVm
 * produced.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

/**
 * rename vm工作流子任务
 */
public class RenameVmSubTask extends OperateVsphereVmSubTask {
    // 日志
    private static final Log logger = LogFactory.getInstance(RenameVmSubTask.class);

    /**
     * Message key returned when the task has no VM to rename.
     */
    private static final String TARGET_VM_EMPTY = "com.huawei.ism.drm.vsphere.recovery.common.targetVmEmpty";

    /**
     * 目标名字
     */
    private String targetName;

    @Override
    protected boolean operateVm(RecoveryProcessorContext context) {
        VsphereVirtualMachine vm = getVm();
        if (VerifyUtil.isEmpty(vm)) {
            logger.error("vm is null, can't do rename action.");
            return failure(TARGET_VM_EMPTY, null);
        }
        VerifyUtil.checkObjs(vm.getVmMoId());
        if (VerifyUtil.isEmpty(getTargetName())) {
            logger.error("target name is empty: vmName=%s", vm.getName());
            // "--" is shown as the target in the progress name when no target name was set.
            updateProcessNameParams(vm.getName(), "--");
            return failure(new LegoCheckedException(1073947393L));
        }
        updateProcessNameParams(vm.getName(), getTargetName());

        // The comparison is exact and case-sensitive, so renaming "Web" to "web" goes ahead.
        if (getTargetName().equals(vm.getName())) {
            logger.error("the name(%s) of vm is same as target name(%s)", vm.getName(), getTargetName());
            return failure(new LegoCheckedException(1073948888L));
        }

        logger.info("rename vm(%s) to: %s", getVm().getName(), this.targetName);
        VMAction vmAction = new VMAction();
        boolean isRenameSucc = vmAction.renameVM(context.getProtectGroup().getPoProviderSN(), vm.getVmMoId(),
            getTargetName());
        // renameVM reports the outcome as a boolean, so a false result becomes a failure without a
        // specific message key.
        return isRenameSucc ? success() : failure();
    }

    /**
     * 获取目标名称
     * 
     * @return String 目标名称
     */
    public String getTargetName() {
        return targetName;
    }

    /**
     * 设置目标名称
     * 
     * @param targetName 改名后的名字
     */
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    @Override
    public void endRecoveryProcessor() {
        // The model's name changes only on SUCCESS status, so a failed rename leaves the old name;
        // the update happens before the parent's end handling runs.
        if (getProcStatus() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue()) {
            // 如果改名成功，更新虚拟机名字
            logger.info("update name of vm to: %s", this.targetName);
            getVm().setName(this.targetName);
        }
        super.endRecoveryProcessor();
    }
}
