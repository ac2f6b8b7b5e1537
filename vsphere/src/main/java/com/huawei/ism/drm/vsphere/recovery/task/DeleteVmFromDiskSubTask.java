/*
 * Deletes one vCenter VM from disk as a recovery step, and in clean mode falls back to
 * unregistering it. execute succeeds at once when no VM is set and otherwise defers to the
 * parent's execute. operateVm performs the delete and treats a VM missing at its path as already
 * deleted. When the delete throws and the context carries cleanModeForVm, unregisterVmIfInClean
 * inspects the VM's disks in the latestVmsFromVCenter list and unregisters the VM only when one
 * disk has no valid datastore id.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.sdk.model.VmVirtualDisk;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.ManagedObjectReference;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public class DeleteVmFromDiskSubTask extends OperateVsphereVmSubTask {

    private static final Log logger = LogFactory.getInstance(DeleteVmFromDiskSubTask.class);

    private static final String TARGET_VM_NOT_EXIST = "com.huawei.ism.drm.vsphere.recovery.task."
            + "DeleteVmFromDiskSubTask.targetVmNotExist";

    private static final String TARGET_VM_EMPTY = "com.huawei.ism.drm.vsphere.recovery.common.targetVmEmpty";

    public DeleteVmFromDiskSubTask(RecoveryProcessorContext ctx, VsphereVirtualMachine vm)
    {
        this.setContextRef(ctx);
        this.setVm(vm);
    }

    public DeleteVmFromDiskSubTask()
    {
    }

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        // A null VM counts as success under the name "--", so an empty slot never fails the step.
        if (getVm() == null)
        {
            DeleteVmFromDiskSubTask.logger.info("none vm to delete, as deleted.");
            updateProcessNameParams("--");
            return success(TARGET_VM_EMPTY, null);
        }
        return super.execute(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean operateVm(RecoveryProcessorContext context)
    {
        VsphereVirtualMachine vm = getVm();
        VerifyUtil.checkObjs(vm);
        this.updateProcessNameParams(vm.getName());
        // The moId, datacenter and path are all checked before any vCenter call, because both the
        // lookup and the delete need them.
        VerifyUtil.checkObjs(vm.getVmMoId(), vm.getDcMoId(), vm.getVmPath());

        VMAction vmAction = new VMAction();
        // The delete targets the vCenter given by the protect group's provider serial, while the
        // clean-mode unregister uses the Target_vCenter attribute.
        String vCenterUuid = context.getProtectGroup().getPoProviderSN();
        ManagedObjectReference vmByPath = vmAction
                .findVmByPath(vCenterUuid, vm.getDcMoId(), vm.getVmPath());
        // A VM no longer at its path counts as deleted, so a re-run after an earlier delete still
        // succeeds.
        if (vmByPath == null)
        {
            DeleteVmFromDiskSubTask.logger.info("vm does not exist, as deleted: vmName=%s", vm.getName());
            return success(TARGET_VM_NOT_EXIST, new String[]{vm.getName()});
        }
        boolean isSucc;
        try
        {
            isSucc = vmAction.deleteVmFromDisk(vCenterUuid, vm.getVmMoId());
        }catch (LegoCheckedException e)
        {
            DeleteVmFromDiskSubTask.logger.error("failed to delete vm(moId=%s, vmPath=%s): %s", vm.getVmMoId(), vm.getVmPath(),
                    ExceptionUtil.getErrorMessage(e));

            // Any non-empty cleanModeForVm value turns a failed delete into an unregister attempt;
            // without that attribute the exception propagates.
            Object isCleanMode = context.getAttribute("cleanModeForVm");
            if(!VerifyUtil.isEmpty(isCleanMode)){
                 return unregisterVmIfInClean(context, vm);
            }else {
                throw e;
            }
        }

        // If deleteVmFromDisk returns false, the step is marked failed without throwing.
        return isSucc ? success() : failure();
    }

    // In clean mode, unregisters the vm if its vCenter copy has a disk without a valid datastore
    private  boolean  unregisterVmIfInClean(RecoveryProcessorContext context, VsphereVirtualMachine vm) {
        logger.info("ready to unregister vm: vmMoId=%s, vmName=%s", vm.getVmMoId(), vm.getName());
        // The result is false when the list is empty or no disk is invalid, true when the VM is
        // not in the list, and otherwise whatever unregisterVM returns.
        List<VsphereVirtualMachine> vmList = context.getObjects("latestVmsFromVCenter", VsphereVirtualMachine.class);
        if (VerifyUtil.isEmpty(vmList)) {
            logger.info("latest vms is empty.");
            return false;
        }

        Optional<VsphereVirtualMachine> vmToUnregisterOpt = vmList.stream()
                .filter(vmTemp -> vm.getVmMoId().equals(vmTemp.getVmMoId()))
                .findFirst();

        if (!vmToUnregisterOpt.isPresent()) {
            logger.info("vm(vmMoId=%s, vmPath=%s) not found in vCenter",vm.getVmMoId(), vm.getVmPath());
            return true;
        }

        VsphereVirtualMachine vmToUnregister = vmToUnregisterOpt.get();
        Set<VmVirtualDisk> virtualDisk = vmToUnregister.getVirtualDisk();
        long count = virtualDisk.stream()
                .filter(this::isInvalidDisk)
                .count();

        if (count > 0) {
            logger.info("invalid disk exists, ready to unregister vm: %s", vmToUnregister.getVmMoId());
            VMAction vmAction = new VMAction();
            String vCenterUuid = (String) context.getAttribute("Target_vCenter");
            return vmAction.unregisterVM(vCenterUuid, vmToUnregister.getVmMoId());
        }
        logger.info("no invalid disk, no need to unregister vm, as deleted failed: vmMoId=%s, vmName=%s",
                vmToUnregister.getVmMoId(), vmToUnregister.getName());

        return false;
    }

    /**
     * A disk is invalid when its datastore id is empty or ends with a colon, as "abc:" does. VMFS
     * disks are judged by dataStoreOrLunUuid, and all other storage types by contentDataStoreUuid.
     */
    private boolean isInvalidDisk(VmVirtualDisk disk) {
        String storageType = disk.getStorageType();
        String vmfs = "VMFS";
        String dsUuid = storageType.equals(vmfs) ? disk.getDataStoreOrLunUuid() : disk.getContentDataStoreUuid();
        return VerifyUtil.isEmpty(dsUuid) || dsUuid.endsWith(":");
    }

}
