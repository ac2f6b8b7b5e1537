/*
 * Runs one operation against a single vSphere virtual machine as a child step of a recovery
 * process, leaving the actual work to subclasses through operateVm. execute checks the VM's
 * identifiers and the target vCenter read from the context before delegating. It skips the work
 * when this step is already marked successful, so a rerun does not repeat it. Subclasses can store
 * and read a per-VM outcome in the shared process result through setPoRecoveryStatus and
 * getPoRecoveryStatus, which build the same key from the processor type and the VM id.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessResult;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

public abstract class OperateVsphereVmSubTask extends BaseRecoveryProcessor {
    private static final Log logger = LogFactory.getInstance(OperateVsphereVmSubTask.class);

    // 待操作的虚拟机
    private VsphereVirtualMachine vm;

    public OperateVsphereVmSubTask() {
        super();
    }

    public OperateVsphereVmSubTask(VsphereVirtualMachine vm, RecoveryProcessor parentProc) {
        super();
        this.vm = vm;
        this.setParentProc(parentProc);
    }

    /**
     * Precondition: vm must be set through the constructor or setVm before this runs. The vCenter
     * id comes from the context's Target_vCenter attribute, not from the VM.
     */
    protected boolean execute(RecoveryProcessorContext context) {
        String vCenterUuid = (String) context.getAttribute("Target_vCenter");

        String vmUuid = this.vm.getUuid();
        String vmName = this.vm.getName();
        String dcMoId = this.vm.getDcMoId();
        String vmPath = this.vm.getVmPath();

        logger.debug(
                "Start to operate vm[%s], vmName[%s], dcMoID[%s], vmxFilePath[%s], vCenterUuid[%s]",
                new String[] {vmUuid, vmName, dcMoId, vmPath, vCenterUuid});

        updateProcessNameParams(new String[] {vmName});
        // Checked after the display name is set, so the already-done detail still shows the VM
        // name; a step left in SUCCESS by an earlier run returns true without calling operateVm.
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus()) {
            updateProcessDetail("ism.drm.recovery.vsphere.vm.already.operated", new String[] {vmName});
            logger.info("the operation in vm[%s] has been done.", new String[] {vmName});
            return true;
        }

        // If any of the five values fails the check, the step is marked FAILED yet returns true,
        // so the failure shows only in the status and not in the return value.
        try {
            VerifyUtil.checkObjs(new Object[] {vmUuid, vmName, dcMoId, vmPath, vCenterUuid});
        } catch (Exception e) {
            logger.error("Operate vm failed. parameter: vm[%s], vmName[%s], dcMoID[%s], vmxFilePath[%s], vCenterUuid[%s]",
                    new String[] {vmUuid, vmName, dcMoId, vmPath, vCenterUuid});
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            return true;
        }
        boolean result = operateVm(context);
        logger.info("Operate vm result: [%s]", new Object[] {Boolean.valueOf(result)});
        return result;
    }

    /**
     *
     * @return the vm
     */
    public VsphereVirtualMachine getVm() {
        return vm;
    }

    /**
     * @param vm the vm to set
     */
    public void setVm(VsphereVirtualMachine vm) {
        this.vm = vm;
    }

    protected abstract boolean operateVm(RecoveryProcessorContext context);

    /**
     * Call after the final status is set: the stored flag is true only when the status is SUCCESS
     * at this moment, and any other status stores false.
     */
    protected void setPoRecoveryStatus(String poId) {
        String key = RecoveryProcessResult.getPoRecoveryStatusKey(getProcType(), poId,
                DrmEnumDefine.APP_TYPE.VM.getValue());
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus()) {
            this.getContextRef().getProcessResult().addProcessResult(key, true);
        } else {
            this.getContextRef().getProcessResult().addProcessResult(key, false);
        }
    }

    /**
     * Reads the flag under the same key that setPoRecoveryStatus writes, so both must run with the
     * same processor type and poId.
     */
    protected boolean getPoRecoveryStatus(String poId) {
        String key = RecoveryProcessResult.getPoRecoveryStatusKey(getProcType(), poId,
                DrmEnumDefine.APP_TYPE.VM.getValue());
        return this.getContextRef().getProcessResult().getProcessResult(key);
    }
}
