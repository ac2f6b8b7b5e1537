/*
 * Relocates a virtual machine's disks to datastores through vCenter as a recovery step, then hands
 * the machine's new path to the sibling register step. execute checks that a target machine is set
 * and calls doMigration. doMigration requires both the target and the old machine, builds one disk
 * locator per non-RDM disk by matching each disk's datastore id against the datastore list in the
 * context, and asks DataStoreAction to migrate to targetDatastoreMoId. When the step ends,
 * endRecoveryProcessor finds this machine among all machines in the target vCenter by
 * managed-object id. It then copies the machine's current path onto targetVm and onto a
 * RegisterVMSubTask sibling.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.DataStoreAction;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.sdk.model.VmVirtualDisk;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine;
import com.huawei.ism.drm.vsphere.tools.VsphereCommUtil;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.VirtualMachineRelocateSpecDiskLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import jersey.repackaged.com.google.common.collect.Sets;

public class MigrateResourceOnlySubTask extends BaseRecoveryProcessor {
    private static final Log logger = LogFactory.getInstance(MigrateResourceOnlySubTask.class);
    /**
     * Virtual and physical RDM disks get no locator, so only the remaining disks are given
     * explicit datastores.
     */
    private static final Set<Integer> RDM_DISK_TYPE = Sets.newHashSet(DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.VIRTUALRDM.getValue(), DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.PHYSICALRDM.getValue());
    /**
     * This is the move target passed to migrateVmByStorage.
     */
    private String targetDatastoreMoId;
    // 虚拟机对象
    private VsphereVirtualMachine targetVm;
    // 老虚拟机信息，从中获取老的存储信息，用于查找虚拟机路径等信息使用
    private VsphereVirtualMachine oldVm;

    /**
     * 构造函数
     */
    public MigrateResourceOnlySubTask() {
    }

    /**
     * 构造函数
     *
     */
    public MigrateResourceOnlySubTask(VsphereVirtualMachine vm, VsphereVirtualMachine oldVm, String targetDatastoreMoId) {
        this.targetVm = vm;
        this.oldVm = oldVm;
        this.targetDatastoreMoId = targetDatastoreMoId;
    }

    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        VerifyUtil.checkObjs(targetVm);
        logger.info("do migration with vm: vmName=%s, vmMoId=%s", targetVm.getName(), targetVm.getVmMoId());

        // When doMigration reports false, a generic failure with the fixed error code 1073948947
        // is returned.
        boolean result = doMigration(context);
        if (!result) {
            logger.error("migrate vm failed.");
            return failure(new LegoCheckedException(1073948947L));
        }
        return success();
    }

    private boolean doMigration(RecoveryProcessorContext context) {
        // 获取恢复目标存储ID，执行迁移操作
        this.checkMigrationParam();
        updateProcessNameParams(new String[] {targetVm.getName()});
        Set<VmVirtualDisk> virtualDisks = targetVm.getVirtualDisk();
        VerifyUtil.checkObject(virtualDisks);
        logger.info("vm(%s) disk size: %s", targetVm.getName(), virtualDisks.size());
        // The vCenter id here comes from the protection group's provider SN, while
        // endRecoveryProcessor reads Target_vCenter from the context.
        String vCenterUuid = context.getProtectGroup().getPoProviderSN();
        List<VmVirtualDisk> configuredDiskList = new ArrayList<>(virtualDisks);
        // A machine with no disks raises 2117645 before any vCenter call.
        configuredDiskList.stream().findAny().orElseThrow(() -> new LegoCheckedException(2117645L));
        DataStoreAction vmAction = new DataStoreAction();
        // RDM disks are dropped before conversion, so a machine whose disks are all RDM sends an
        // empty locator list. Each remaining disk goes through convertToDiskSpec.
        List<VirtualMachineRelocateSpecDiskLocator> diskLocators = configuredDiskList.stream().filter(disk -> !RDM_DISK_TYPE.contains(disk.getDiskType())).map(this::convertToDiskSpec).collect(Collectors.toList());
        boolean migrationTask = vmAction.migrateVmByStorage(vCenterUuid, targetVm.getVmMoId(), this.targetDatastoreMoId, diskLocators);
        if (!migrationTask) {
            logger.error("migration failed");
            return failure();
        }
        return success();
    }

    /**
     * Both machines must be non-empty. Before the exception is thrown, the display name parameter
     * is set to "--", because the name has not been filled in yet.
     */
    private void checkMigrationParam() {
        if (VerifyUtil.isEmpty(targetVm) || VerifyUtil.isEmpty(oldVm)) {
            logger.error("target vm is empty.");
            updateProcessNameParams(new String[] {"--"});
            throw new LegoCheckedException(2117645L);
        }
    }

    /**
     * The disk's device key becomes the locator's disk id. The disk's datastore id is resolved
     * through findDatastore to a managed-object id, then to a reference of type Datastore.
     */
    private VirtualMachineRelocateSpecDiskLocator convertToDiskSpec(VmVirtualDisk vmDisk) {
        logger.info("convert disk to spec: %s", JSONObject.fromObject(vmDisk).toString());
        VirtualMachineRelocateSpecDiskLocator vmDiskSpec = new VirtualMachineRelocateSpecDiskLocator();
        vmDiskSpec.setDiskId(vmDisk.getDeviceKey());
        String datastoreUuId = vmDisk.getDatastoreId();
        RecoveryProcessorContext contextRef = this.getContextRef();
        String datastoreMoId = findDatastore(contextRef, datastoreUuId);
        VerifyUtil.checkObjs(datastoreMoId);
        ManagedObjectReference datastoreMor = GetMoPropsValueUtils.getInstance().getMorByObjUuid(datastoreMoId, "Datastore");
        vmDiskSpec.setDatastore(datastoreMor);
        logger.info("migrate disk settings: diskId=%s, datastoreMoId=%s", vmDiskSpec.getDiskId(), vmDiskSpec.getDatastore().getValue());
        return vmDiskSpec;
    }

    /**
     * Compares the id that VsphereCommUtil.getDatastoreId derives from each datastore URL with the
     * disk's datastore id. The first match wins, and no match returns null.
     */
    private String findDatastore(RecoveryProcessorContext contextRef, String datastoreUuId) {
        String datastoreMoId = null;
        List<VsphereDataStore> selectedDatastoreList = (List<VsphereDataStore>) contextRef.getAttribute("datastoreRefToSelectedVMs");
        for (VsphereDataStore datastore : selectedDatastoreList) {
            String datastoreId = VsphereCommUtil.getDatastoreId(datastore.getUrl());
            if (Objects.equals(datastoreId, datastoreUuId)) {
                datastoreMoId = datastore.getDsMoId();
                break;
            }
        }
        return datastoreMoId;
    }

    @Override
    public void endRecoveryProcessor() {
        // 查找迁移后的虚拟机路径
        RecoveryProcessorContext context = this.getContextRef();
        VerifyUtil.checkObject(context);
        VerifyUtil.checkObjs(targetVm);
        String vCenter = (String) context.getAttribute("Target_vCenter");
        List<VsphereVirtualMachine> vms = new VMAction().queryAllVms(VmwareConnectionManager.getInstance().getVmwareConnection(vCenter));
        logger.info("find latest vmPath of vm: vmName=%s, vmMoId=%s", targetVm.getName(), targetVm.getVmMoId());
        // The machine is matched by managed-object id, since its path is the value being looked
        // up. A machine no longer present in the vCenter raises 2117645.
        VsphereVirtualMachine vmFromVCenter = vms.stream().filter(vm -> Objects.equals(vm.getVmMoId(), targetVm.getVmMoId())).findAny().orElseThrow(() -> new LegoCheckedException(2117645L));
        this.targetVm.setVmPath(vmFromVCenter.getVmPath());
        // 所有任务执行结束后，将真正的虚拟机路径赋值给注册任务
        Set<RecoveryProcessor> childProc = this.getParentProc().getChildProc();
        // Only the first RegisterVMSubTask found in the parent's child set is updated; if there
        // are several, the set's iteration order decides which. If there is none, 2117645 is
        // raised.
        RegisterVMSubTask registerVMSubTask = childProc.stream().filter(processor -> processor instanceof RegisterVMSubTask).findFirst().map(processor -> (RegisterVMSubTask) processor).orElseThrow(() -> new LegoCheckedException(2117645L));
        registerVMSubTask.setVmPath(vmFromVCenter.getVmPath());
        // The parent's end handling runs only after both paths are set; an exception above skips
        // it.
        super.endRecoveryProcessor();
    }
}
