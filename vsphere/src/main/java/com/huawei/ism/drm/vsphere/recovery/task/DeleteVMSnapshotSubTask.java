/*
 * Removes the snapshot references held by one recovered vSphere VM, as a per-VM child of the
 * snapshot deletion task. execute checks the VM fields and the target vCenter from the context,
 * then looks the VM up by datacenter and path. It skips the work when the VM no longer exists or
 * when the recorded recovery status for the VM uuid is not successful. operateVm delegates to
 * deleteVmSnapshot, which uses the vCenter id that execute stored, so execute must run first.
 * Whatever the removal outcome, the node ends SUCCESS, and a failure only adds a detail message.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.adapter.action.VMSnapshotAction;
import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.ManagedObjectReference;

public class DeleteVMSnapshotSubTask extends OperateVsphereVmSubTask {

    private static final long serialVersionUID = 1367523723233527083L;

    private static final Log logger = LogFactory.getInstance(DeleteVMSnapshotSubTask.class);

    private static final String BASE_STR = "com.huawei.ism.drm.vsphere.recovery.task.DeleteVMSnapshotSubTask.";
    private static final String FAILED = BASE_STR + "failed";

    /**
     * Set in execute from the context and read by deleteVmSnapshot; the accessors below also
     * expose it.
     */
    private String vcenterUuid;

    /**
     * 无参构造
     */
    public DeleteVMSnapshotSubTask() {
    }

    /**
     * DeleteVMSnapshotSubTask
     *
     * @param vm         虚拟机对象
     * @param parentProc 父节点
     */
    public DeleteVMSnapshotSubTask(VsphereVirtualMachine vm, final RecoveryProcessor parentProc) {
        super(vm, parentProc);
    }

    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        if (VerifyUtil.isEmpty(getVm())) {
            logger.error("vm is null");
            throw new LegoCheckedException(1073947393L);
        }

        String vmMoId = getVm().getVmMoId();
        String vmName = getVm().getName();
        String dcMoId = getVm().getDcMoId();
        String vmPath = getVm().getVmPath();

        // The datacenter and path feed the existence lookup below and the name feeds the messages,
        // so a failed check aborts with an exception before any vCenter call.
        if (VerifyUtil.isMultiEmpty(vmMoId, vmName, dcMoId, vmPath)) {
            logger.error("contain null params.vmMoid:[%s],vmName:[%s],dcMoId:[%s],vmPath:[%s]", vmMoId, vmName, dcMoId,
                    vmPath);
            throw new LegoCheckedException(1073947393L);
        }
        this.vcenterUuid = (String) context.getAttribute("Target_vCenter");
        if (VerifyUtil.isEmpty(vcenterUuid)) {
            logger.error("contain null params.vcenterUuid:[%s]", vcenterUuid);
            throw new LegoCheckedException(1073947393L);
        }

        VMAction action = new VMAction();
        ManagedObjectReference tempMor = action.findVmByPath(vcenterUuid, dcMoId, vmPath);

        // A VM that is no longer registered has no snapshots to remove, so the node succeeds with
        // an already-unregistered message.
        if (null == tempMor) {
            logger.info("Vm[%s] not exist, cannot delete vm Snapshot.", vmName);
            return success("ism.drm.recovery.vsphere.vm.unregister.already", vmName);
        }
        updateProcessNameParams(vmName);

        String poId = getVm().getUuid();
        // 获取执行状态
        boolean preResultSuccess = getPoRecoveryStatus(poId);
        // When the earlier status for this VM is not successful, removal is skipped; the node
        // still ends SUCCESS, with a failure detail, and the VM status is not written again.
        if (!preResultSuccess) {
            updateProcessDetail(FAILED, vmName);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
            return true;
        }

        // 删除快照操作
        boolean res = operateVm(context);
        if (!res) {
            updateProcessDetail(FAILED, vmName);
        }
        // A failed removal is not fatal: the status is SUCCESS either way, and the VM's recovery
        // status is then recorded.
        setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
        setPoRecoveryStatus(poId);
        return true;
    }

    @Override
    protected boolean operateVm(RecoveryProcessorContext context) {
        return deleteVmSnapshot();
    }

    private boolean deleteVmSnapshot() {
        logger.debug("delete vmware snapshot. vmName:[%s],vcenterUuid:[%s]", getVm().getName(), vcenterUuid);
        // The reference is resolved from the VM's managed object id, not from the path lookup done
        // in execute.
        ManagedObjectReference vmMor =
                GetMoPropsValueUtils.getInstance()
                        .getMorByObjUuid(this.getVm().getVmMoId(), "VirtualMachine");
        VMSnapshotAction snapshotAction = new VMSnapshotAction();
        // Without a reference nothing is removed and false is returned, which execute turns into a
        // failure detail.
        if (null == vmMor) {
            logger.error("remove snapshot faild ", 90160758786989L);
            return false;
        }
        boolean revertRet = snapshotAction.removeAllRdSnapshotReferenceOfVM(vcenterUuid, vmMor);

        logger.debug(getVm().getName() + "remove snapshot result=" + revertRet, 90160758786988L);
        return revertRet;
    }

    public String getVcenterUuid() {
        return vcenterUuid;
    }

    public void setVcenterUuid(String vcenterUuid) {
        this.vcenterUuid = vcenterUuid;
    }
}
