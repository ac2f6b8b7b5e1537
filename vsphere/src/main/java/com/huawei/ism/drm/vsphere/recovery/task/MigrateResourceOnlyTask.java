/*
 * Migrates one vSphere virtual machine in the recovery environment onto the disks of its
 * counterpart in the replica, then refreshes the protect group records. setTargetVm stores the
 * context and VM that execute later reads. updateMigrateSubTask matches the replica VM by uuid,
 * picks any existing VM to rename and delete, and queues rename, migrate, delete, optional RDM,
 * unregister, disk-config and register sub-tasks. The sub-tasks run serially, and their results
 * decide this task's status. endRecoveryProcessor then reloads the protect group and, for each
 * successful register sub-task, updates the target VM and either updates the matching protect
 * object or adds one from the replica.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.service.IProtectGroupService;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessSerialExecutor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine;
import com.huawei.ism.drm.vsphere.tools.VsphereCommUtil;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * 轻量级迁移任务
 */
public class MigrateResourceOnlyTask extends BaseRecoveryProcessor implements IMigrateVmTask {
    /**
     * RDM临时虚拟机重用旧盘的标记
     */
    public static final String REUSE_RDM_WWN = "REUSE_RDM_WWN";

    /**
     * Appended as ":migrated" to a successful register sub-task's VM name in endRecoveryProcessor,
     * after the protect object has been saved with the plain name.
     */
    public static final String MIGRATED_SUFFIX = "migrated";

    /**
     * Suffix passed to modifyVmName when renaming the VM already in the recovery environment; its
     * length also sets the cut length in createBakName.
     */
    private static final String BAK_SUFFIX = "bak";

    /**
     * Messages use %s placeholders filled from the trailing arguments.
     */
    private static final Log logger = LogFactory.getInstance(MigrateResourceOnlyTask.class);

    // 要被迁移的虚拟对象
    private VsphereVirtualMachine targetVm;

    /**
     * 任务执行方法
     *
     * @param context 主任务上下文信息
     * @return 是否执行成功
     */
    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        // 子任务
        updateMigrateSubTask(context, targetVm);

        // 串行执行子任务并计算当前任务状态
        RecoveryProcessSerialExecutor executor = RecoveryProcessSerialExecutor.createRecoveryProcessExecutor(
            new ArrayList<>(getChildProc()), null);
        // The executor must exist before process is called on it; the child list was built by
        // updateMigrateSubTask just above.
        VerifyUtil.checkObjs(executor);
        executor.process(context);
        // The aggregate status is computed only after every child has run, so it reflects the
        // outcome of the whole chain.
        final DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E resultE = calcProcStatusBySubProc(getChildProc());
        setProcStatus(resultE.getValue());
        // Reports success only when the aggregate result is exactly SUCCESS; any other aggregate
        // value returns false.
        return resultE == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS;
    }

    /**
     * 迁移参数更新及任务的创建
     *
     * @param context 子任务上下文信息
     * @param vm      待迁移虚拟机
     */
    private void updateMigrateSubTask(RecoveryProcessorContext context, VsphereVirtualMachine vm) {
        // oldVm表示的是副本中的对象，而vm是恢复环境上待恢复的对象
        VsphereVirtualMachine oldVm = findVmInReplica(vm, context);
        // Empty means nothing in the recovery environment needs a bak rename or deletion.
        Optional<VsphereVirtualMachine> targetVmToDelete = checkAndGetVmToDelete(oldVm, context);
        // A LinkedHashSet keeps insertion order, and the serial executor receives a list copied
        // from it, so the add order below is the run order: the existing VM gets its bak name
        // before vm is renamed to oldVm's name.
        Set<RecoveryProcessor> subMigrateProcessor = new LinkedHashSet<>();

        // 创建子任务重命名旧虚拟机
        createRenameTaskForOldVm(targetVmToDelete.orElse(null), subMigrateProcessor);
        // Renames the VM being recovered to the replica VM's name.
        RenameVmSubTask renameVmForSnapshot =  new RenameVmSubTask();
        renameVmForSnapshot.setVm(vm);
        renameVmForSnapshot.setTargetName(oldVm.getName());
        renameVmForSnapshot.setParentProc(this);
        subMigrateProcessor.add(renameVmForSnapshot);

        // 创建子任务迁移虚拟机
        subMigrateProcessor.add(createMigrateResourceOnlySubTask(context, vm, oldVm));

        // 创建子任务删除旧虚拟机
        subMigrateProcessor.add(createDeleteVmSubTask(context, vm, targetVmToDelete.orElse(null)));

        // RDM相关配置
        configForRdm(context, vm, oldVm, subMigrateProcessor);

        // 取消注册vm任务
        UnregisterVMSubTask unregisterVMSubTask = new UnregisterVMSubTask(vm, this);
        // Unregistering is queued after the migrate, delete and any RDM steps, and before the disk
        // configuration and registration that follow.
        subMigrateProcessor.add(unregisterVMSubTask);

        // 修改迁移后vm的磁盘配置
        ConfigMigratedVmDiskTask configVmDiskTask = createConfigMigratedVmDiskTask(context, vm);
        subMigrateProcessor.add(configVmDiskTask);

        // 注册迁移后vm
        VsphereVirtualMachine registerTempVm = createTempVm(vm);
        // The VM is registered again under the replica VM's name, using identity fields copied
        // from vm.
        registerTempVm.setName(oldVm.getName());
        RegisterVMSubTask registerVMSubTask = new RegisterVMSubTask(registerTempVm, this);
        subMigrateProcessor.add(registerVMSubTask);

        // 环境清理
        context.removeAttribute("NameSuffixKey");
        // Replaces the child set that execute hands to the serial executor.
        setChildProc(subMigrateProcessor);
    }

    private void createRenameTaskForOldVm(VsphereVirtualMachine targetVm, Set<RecoveryProcessor> subMigrateProcessor) {
        // 将当前恢复环境中需要备份的虚拟机重命名为带bak后缀的名称
        RenameVmSubTask renameVmForOldVm = new RenameVmSubTask();
        // When there is no VM to delete, no rename sub-task is added, so the chain starts with the
        // rename of vm.
        if (VerifyUtil.isEmpty(targetVm)) {
            logger.info("no old vm to rename");
            return;
        }
        renameVmForOldVm.setVm(targetVm);
        renameVmForOldVm.setTargetName(createBakName(targetVm.getName()));
        renameVmForOldVm.setParentProc(this);
        subMigrateProcessor.add(renameVmForOldVm);
    }

    private String createBakName(String name) {
        RegisterVMSubTask registerVMSubTask = new RegisterVMSubTask();
        String newName = registerVMSubTask.modifyVmName(name, BAK_SUFFIX);
        // With the three-letter suffix this is 6 + 3 = 9 characters.
        int suffixLen = 6 + BAK_SUFFIX.length();

        // If modifyVmName returns the name unchanged and it is longer than 9 characters, the last
        // 9 are cut and the suffix is applied again; a 20-character name keeps its first 11
        // characters before the retry.
        if (Objects.equals(newName, name) && newName.length() > suffixLen) {
            logger.warn("newName(%s) is same as oldName(%s), cut tail for newName: %s", newName, name);
            String newCutName = name.substring(0, name.length() - suffixLen);
            newName = registerVMSubTask.modifyVmName(newCutName, BAK_SUFFIX);
        }
        logger.info("bak name is: %s", newName);
        return newName;
    }

    /**
     * Adds the RDM sub-tasks only for VMs that contain RDM disks, placing them after the delete
     * sub-task in the chain.
     */
    private void configForRdm(RecoveryProcessorContext context, VsphereVirtualMachine vm,
                              VsphereVirtualMachine oldVm, Set<RecoveryProcessor> subMigrateProcessor) {
        // 如果要迁移的虚拟机包含RDM盘：先从vm上卸载RDM盘，再将副本中虚拟机的RDM盘重用WWN挂载到临时虚拟机上
        ConfigVirtualMachineRdmDiskTask removeCopyVmRdmDiskTask = null;
        ConfigVirtualMachineRdmDiskTask addOldRdmDiskTask = null;
        VmRollbackRdmTask vmRollbackRdmTask = null;
        // The order here is remove the RDM disks from vm, run the RDM rollback task, then add the
        // replica VM's RDM disks to a temporary copy.
        if (vm.containRdmDisk()) {
            removeCopyVmRdmDiskTask = new ConfigVirtualMachineRdmDiskTask(vm, this,
                DrmVsphereEnumDefine.VSPHERE_RDM_OPERATE_TYPE_E.REMOVE);
            subMigrateProcessor.add(removeCopyVmRdmDiskTask);

            vmRollbackRdmTask = new VmRollbackRdmTask();
            vmRollbackRdmTask.setParentProc(this);
            subMigrateProcessor.add(vmRollbackRdmTask);

            // The temporary copy carries vm's identity but the replica's disk list, and the
            // REUSE_RDM_WWN flag marks it so the add step reuses the old disks' WWNs.
            VsphereVirtualMachine vmCopy = createTempVm(vm);
            vmCopy.setVirtualDisk(oldVm.getVirtualDisk());
            vmCopy.getProps().put(REUSE_RDM_WWN, "true");
            addOldRdmDiskTask = new ConfigVirtualMachineRdmDiskTask(vmCopy, this,
                DrmVsphereEnumDefine.VSPHERE_RDM_OPERATE_TYPE_E.Add);
            subMigrateProcessor.add(addOldRdmDiskTask);
            // 记录包含RDM盘的虚拟机
            addRdmVmToContext(vm, context);
        }
    }

    /**
     * 创建删除虚拟机子任务
     *
     * @param context 上下文信息
     * @param vm      待迁移虚拟机
     * @param targetVm 待删除的虚拟机
     * @return 返回删除vm任务
     */
    private RecoveryProcessor createDeleteVmSubTask(RecoveryProcessorContext context, VsphereVirtualMachine vm,
                                                    VsphereVirtualMachine targetVm) {
        // targetVm may be null here when checkAndGetVmToDelete found nothing; the delete sub-task
        // is still created and queued with it.
        logger.info("vm path=%s", vm.getVmPath());
        // 删除虚拟机子任务
        DeleteVmFromDiskSubTask deleteVmFromDiskSubTask = new DeleteVmFromDiskSubTask(context, targetVm);
        deleteVmFromDiskSubTask.setParentProc(this);
        return deleteVmFromDiskSubTask;
    }

    /**
     * 创建迁移虚拟机子任务
     *
     * @param context     上下文信息
     * @param vm          待恢复vm
     * @param vmInReplica 恢复点中的vm
     * @return 子任务
     */
    private MigrateResourceOnlySubTask createMigrateResourceOnlySubTask(RecoveryProcessorContext context,
                                                                        VsphereVirtualMachine vm,
                                                                        VsphereVirtualMachine vmInReplica) {
        // 使用副本中虚拟机的磁盘信息
        vm.setVirtualDisk(vmInReplica.getVirtualDisk());
        // Holds the datastores the user selected; the replica VM's datastore is matched against it
        // by name.
        List<VsphereDataStore> selectedDatastore = (List<VsphereDataStore>) context.getAttribute(
            "datastoreRefToSelectedVMs");
        VerifyUtil.checkObjs(selectedDatastore);
        // The datastore name is taken from the replica VM's vmPath; the first selected datastore
        // with that name supplies the MoId where the vmx will live.
        String datastoreNameInReplica = VsphereCommUtil.getDatastoreName(vmInReplica.getVmPath());
        String vmxDatastoreMoId = null;
        for (VsphereDataStore dataStore : selectedDatastore) {
            if (Objects.equals(dataStore.getName(), datastoreNameInReplica)) {
                vmxDatastoreMoId = dataStore.getDsMoId();
                break;
            }
        }
        // 用户选择的数据存储中没有副本中vm所在的数据存储
        if (VerifyUtil.isEmpty(vmxDatastoreMoId)) {
            logger.error("selected datastore is empty: vmName=%s", vmInReplica.getName());
            // Building the chain stops here if the replica's datastore was not among the user's
            // selections.
            throw new LegoCheckedException(2117645L);
        }
        MigrateResourceOnlySubTask migrateResourceOnlySubTask =
            new MigrateResourceOnlySubTask(vm, vmInReplica, vmxDatastoreMoId);
        migrateResourceOnlySubTask.setParentProc(this);
        return migrateResourceOnlySubTask;
    }

    /**
     * Finds the replica VM whose uuid equals vm's uuid; the recovery VM and its replica share that
     * uuid.
     */
    private VsphereVirtualMachine findVmInReplica(VsphereVirtualMachine vm, RecoveryProcessorContext context) {
        List<VsphereVirtualMachine> vmsInReplica =
            (List<VsphereVirtualMachine>) context.getAttribute("oldTargetVMs");
        // 根据uuid查找副本中对应的vm，找不到则抛异常
        String vmUuidInReplica = vm.getUuid();
        Optional<VsphereVirtualMachine> oldVmOptional =
            vmsInReplica.stream().filter(vmInReplica -> vmInReplica.getUuid().equals(vmUuidInReplica)).findAny();
        if (!oldVmOptional.isPresent()) {
            logger.error("can't find vm from replica: vmMoId=%s, vmName=%s, vmUuIdInReplica=%s",
                vm.getVmMoId(), vm.getName(), vmUuidInReplica);
            // With no match the chain cannot be built, so an exception is thrown instead of
            // returning null.
            throw new LegoCheckedException(1073947393L);
        }
        return oldVmOptional.get();
    }

    /**
     * 检查恢复环境的待删除虚拟机，并返回需要删除vm。
     * 恢复环境上按vmPath找到的虚拟机和副本中的虚拟机相同(vmMoId相等)，返回副本中的vm；
     * 否则若保护组中存在对应的po，且vCenter上存在uuid与该po的moUuid相同的虚拟机，返回该虚拟机；
     * 其余情况返回空。
     *
     * @param oldVm   副本中的虚拟机
     * @param context 上下文信息
     * @return vm
     */
    private Optional<VsphereVirtualMachine> checkAndGetVmToDelete(VsphereVirtualMachine oldVm,
                                                                  RecoveryProcessorContext context) {
        // 检查恢复环境上该vmPath对应的虚拟机是否是副本中虚拟机对应的vm
        VMAction vmAction = new VMAction();
        // The protect group's provider serial number is used as the vCenter identifier for the
        // lookups below.
        final String vCenterUuid = context.getProtectGroup().getPoProviderSN();
        ManagedObjectReference vmByPath = vmAction.findVmByPath(vCenterUuid, oldVm.getDcMoId(), oldVm.getVmPath());
        boolean isOldVm = false;
        if (vmByPath != null) {
            logger.info("vmMoId found by vmPath of old vm: vmMoIdByVmPath=%s, oldVmMoId=%s", vmByPath.getValue(),
                oldVm.getVmMoId());
            String vmMoId = vmByPath.getValue();
            // The VM at the replica's path counts as the old VM only when its MoId equals the
            // replica VM's MoId.
            isOldVm = Objects.equals(oldVm.getVmMoId(), vmMoId);
        }
        if (isOldVm) {
            return Optional.of(oldVm);
        }
        // 查找保护组中与副本中虚拟机对应的po
        Optional<ProtectObject> protectObjectOpt = context.getProtectGroup()
            .getPolist()
            .stream()
            .filter(po -> Objects.equals(po.getUuid(), oldVm.getUuid()))
            .findFirst();
        // 如果protectObject不存在，则无需删除
        if (!protectObjectOpt.isPresent()) {
            // No protect object with the replica VM's uuid means nothing is deleted.
            logger.warn("target vm from protectObject does not exist, as deleted: vmName=%s, vmPath=%s",
                oldVm.getName(), oldVm.getVmPath());
            return Optional.empty();
        }
        // 检查该po对应的vm是否在vCenter上存在
        ProtectObject protectObject = protectObjectOpt.get();
        VmwareConnectionManager instance = VmwareConnectionManager.getInstance();
        // Lists every VM on the vCenter and keeps the first whose uuid equals the protect object's
        // moUuid.
        List<VsphereVirtualMachine> vmsFromVCenter =
            new VMAction().queryAllVms(instance.getVmwareConnection(vCenterUuid));
        Optional<VsphereVirtualMachine> vmFromVCenterOpt = vmsFromVCenter.stream()
            .filter(vm -> Objects.equals(vm.getUuid(), protectObject.getMoUuid()))
            .findFirst();
        // 如果不存在则不删除
        if (!vmFromVCenterOpt.isPresent()) {
            logger.warn("can't find vm from vCenter with same vmMoId as po's in pg, as deleted: vmName=%s, vmMoId=%s",
                oldVm.getName(), oldVm.getVmMoId());
            return Optional.empty();
        }
        // The replica's datacenter id is copied onto the found VM, which the rename and delete
        // sub-tasks then receive.
        vmFromVCenterOpt.get().setDcMoId(oldVm.getDcMoId());
        return vmFromVCenterOpt;
    }

    /**
     * 设置子任务的目标虚拟机信息
     *
     * @param context 上下文信息
     * @param vm      目标虚拟机
     */
    @Override
    public void setTargetVm(RecoveryProcessorContext context, VsphereVirtualMachine vm) {
        // Must be called before execute, which reads targetVm to build the sub-tasks;
        // endRecoveryProcessor also uses the stored context.
        setContextRef(context);
        this.targetVm = vm;
    }

    /**
     * Copies identity fields but not the disk list; an empty props map is replaced by a new
     * HashMap so callers can put entries into it.
     */
    private VsphereVirtualMachine createTempVm(VsphereVirtualMachine vm) {
        VsphereVirtualMachine tempVm = new VsphereVirtualMachine();
        tempVm.setUuid(vm.getUuid());
        tempVm.setName(vm.getName());
        tempVm.setDcMoId(vm.getDcMoId());
        tempVm.setVmMoId(vm.getVmMoId());
        tempVm.setVmPath(vm.getVmPath());
        tempVm.setIsTemplate(vm.getIsTemplate());
        tempVm.setProps(VerifyUtil.isEmpty(vm.getProps()) ? new HashMap<>() : vm.getProps());
        return tempVm;
    }

    private void addRdmVmToContext(VsphereVirtualMachine vm, RecoveryProcessorContext context) {
        // The list is created and stored on first use, then appended to; the same VM is added
        // again if this runs twice for it.
        List<VsphereVirtualMachine> rmdVms = (List<VsphereVirtualMachine>) context.getAttribute("Rdm_Target_VM");
        if (VerifyUtil.isEmpty(rmdVms)) {
            rmdVms = new ArrayList<>();
            context.setAttribute("Rdm_Target_VM", rmdVms);
        }
        rmdVms.add(vm);
    }

    @Override
    public void endRecoveryProcessor() {
        // Runs after the sub-tasks and writes their registration results back to the protect group
        // in the database.
        final IProtectGroupService pgService = ServiceLocator.getInstance().getService(IProtectGroupService.class);
        ProtectGroup protectGroup = getContextRef().getProtectGroup();
        final String vCenterUuId = protectGroup.getPoProviderSN();

        // 查询最新的pg信息
        ProtectGroup protectGroupFromDb = pgService.getProtectGroupByID(protectGroup.getUuid(), false);
        Set<ProtectObject> poList = protectGroupFromDb.getPolist();
        // Protect objects keyed by uuid; if two share a uuid, the later one wins.
        Map<String, ProtectObject> poIdAndPoMap = new HashMap<>();
        poList.forEach(poId -> {
            final ProtectObject object = poIdAndPoMap.put(poId.getUuid(), poId);
        });

        // 根据注册成功的子任务更新目标虚拟机和po信息
        final Set<RecoveryProcessor> childProc = getChildProc();
        for (RecoveryProcessor recoveryProcessor : childProc) {
            if (recoveryProcessor instanceof RegisterVMSubTask) {
                RegisterVMSubTask registerVMSubTask = (RegisterVMSubTask) recoveryProcessor;
                // Register sub-tasks that did not end in SUCCESS change nothing.
                if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() != registerVMSubTask.getProcStatus()) {
                    // 仅当子任务执行成功时才更新资源
                    continue;
                }

                String vmName = registerVMSubTask.getVmName();
                // targetVm takes the new MoId and name from the successful registration.
                targetVm.setVmMoId(registerVMSubTask.getVmMoId());
                targetVm.setName(vmName);
                // vm的uuid即为po的id
                String poIdOfVm = registerVMSubTask.getVm().getUuid();
                // The vm uuid is used as the protect object id; a hit updates that object, a miss
                // adds the replica's protect object to the group.
                ProtectObject poToUpdate = poIdAndPoMap.get(poIdOfVm);
                if (!VerifyUtil.isEmpty(poToUpdate)) {
                    logger.info("update vm info in po: poId=%s, vmMoUUid=%s, vmName=%s", poToUpdate.getUuid(),
                        registerVMSubTask.getVmMoId(), registerVMSubTask.getVmName());
                    updateVmInfoOfPo(vCenterUuId, registerVMSubTask, poToUpdate);
                } else {
                    logger.info("add new po for vm: poId=%s, vmMoUUid=%s, vmName=%s",
                        registerVMSubTask.getVm().getUuid(), registerVMSubTask.getVmMoId(), registerVMSubTask.getVmName());
                    recoveryPoInReplica(getContextRef(), protectGroupFromDb, registerVMSubTask);
                }
                // For example "vm01" becomes "vm01:migrated"; this happens after the database
                // update, which used the plain name.
                vmName += ":" + MIGRATED_SUFFIX;
                registerVMSubTask.setVmName(vmName);
            }
        }
        // The parent's end handling runs only after the protect group has been updated.
        super.endRecoveryProcessor();
    }

    private void updateVmInfoOfPo(String vCenterUuId, RegisterVMSubTask registerVMSubTask,
                                  ProtectObject poToUpdate) {
        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vCenterUuId);
        // Looks up the registered VM by its new MoId to read its current vmx path.
        ManagedObjectReference vmMor = GetMoPropsValueUtils.getInstance().getMorByObjUuid(
            registerVMSubTask.getVmMoId(), "VirtualMachine");
        // 重新获取迁移后vm的vmPath刷到po里
        String vmPathPropPath = "config.files.vmPathName";
        String[] props = {vmPathPropPath};
        Map<String, Object> propsMap = GetMoPropsValueUtils.getInstance().entityProps(conn, vmMor, props);
        logger.info("vmPath of migrated vm is : %s", propsMap);
        // If the property is absent, the protect object keeps its existing VMPATH.
        String vmPath = (String) Optional.ofNullable(propsMap.get(vmPathPropPath))
            .orElse(poToUpdate.getProps().get("VMPATH"));
        poToUpdate.getProps().put("VMPATH", vmPath);
        // moUuid is stored as "<vCenter id>:<vm MoId>".
        poToUpdate.setMoUuid(vCenterUuId + ":" + registerVMSubTask.getVmMoId());
        poToUpdate.setName(registerVMSubTask.getVmName());
        CommonDAOLocator.getBaseDao().getHibernateTemplate().saveOrUpdate(poToUpdate);
    }

    private void recoveryPoInReplica(RecoveryProcessorContext context, ProtectGroup protectGroupFromDb,
                                     RegisterVMSubTask registerVMSubTask) {
        // The vCenter id here comes from the "Target_vCenter" context attribute, not from the
        // protect group's provider serial number.
        String vCenterUuId = (String) context.getAttribute("Target_vCenter");
        VsphereVirtualMachine vm = registerVMSubTask.getVm();
        String poIdInReplica = vm.getUuid();
        // Takes the protect object from the replica whose poId equals the registered VM's uuid,
        // and throws if none exists.
        ProtectObject poInReplica = context.getProtectGroupReplica()
            .getReplicas()
            .stream()
            .filter(poReplica -> Objects.equals(poReplica.getPoId(), poIdInReplica))
            .map(ProtectObjectReplica::getProtectObject)
            .findFirst()
            .orElseThrow(() -> new LegoCheckedException(
                2117645L, "can't get po in replica by vm uuid: " + poIdInReplica));
        poInReplica.setName(registerVMSubTask.getVmName());
        String poMoId = vCenterUuId + ":" + registerVMSubTask.getVmMoId();
        poInReplica.setMoUuid(poMoId);
        poInReplica.setProtectGroup(protectGroupFromDb);
        // The replica's protect object is renamed, given the new moUuid, linked to the reloaded
        // group, added to its list, and the group is saved.
        protectGroupFromDb.getPolist().add(poInReplica);
        CommonDAOLocator.getBaseDao().getHibernateTemplate().saveOrUpdate(protectGroupFromDb);
    }

    /**
     * 创建修改迁移后虚拟机磁盘的子任务
     *
     * @param context 上下文
     * @param vm      vm
     * @return 修改磁盘子任务
     */
    private ConfigMigratedVmDiskTask createConfigMigratedVmDiskTask(RecoveryProcessorContext context,
                                                                    VsphereVirtualMachine vm) {
        // 数据存储ID映射
        Map<String, String> dsChangeMap = (Map<String, String>) context.getAttribute(
            "reversedDatastoreIdChangeMap");
        // The reversed datastore id map from the context lets the disk-config sub-task rewrite the
        // migrated VM's datastore references.
        return new ConfigMigratedVmDiskTask(vm, this, dsChangeMap);
    }
}
