/*
 * Builds and runs the steps that point a recovered VM's raw device mapping (RDM) disks at the
 * replica LUNs on the target side. execute skips all work when the processor has already
 * succeeded. Otherwise createConfigRdmDiskSubTask maps production LUN WWNs to recovery WWNs, picks
 * the disk set by operation type, creates one ConfigVirtualMachineRdmDiskSubTask per RDM disk and
 * hands them to serialExcuteChildProc. For Add, the disks first get free unit numbers and a
 * controller key taken from the VM as the target vCenter sees it; for REMOVE, only disks whose
 * unit numbers match that vCenter copy are kept. The target vCenter comes from the context
 * attribute Target_vCenter.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.google.common.collect.Sets;
import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.DataStoreAction;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.recovery.utils.StorageResourceFinder;
import com.huawei.ism.drm.vsphere.sdk.model.VmConfigRdmInfo;
import com.huawei.ism.drm.vsphere.sdk.model.VmVirtualDisk;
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

public class ConfigVirtualMachineRdmDiskTask extends BaseRecoveryProcessor {
    private static final Log logger = LogFactory.getInstance(ConfigVirtualMachineRdmDiskTask.class);

    /**
     * Operation type; it is null when the two-argument constructor is used, and then neither the
     * Add nor the REMOVE branch applies, so the VM's own disk set is used as it is.
     */
    private DrmVsphereEnumDefine.VSPHERE_RDM_OPERATE_TYPE_E type;

    /**
     * Unit numbers that Add may give to RDM disks; 0 and 7 are not in the set, so they are never
     * assigned.
     */
    private static final HashSet<Integer> availableUnitNumSet = Sets.newHashSet(1, 2, 3, 4, 5, 6, 8,
            9, 10, 11, 12, 13, 14, 15);

    /**
     * Disk type values counted as RDM; only disks with one of these types get a sub-task or a new
     * unit number.
     */
    private static final List<Integer> RDM_DISK_TYPES = Arrays.asList(
            DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.PHYSICALRDM.getValue(),
            DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.VIRTUALRDM.getValue());

    private static final List<String> VM_DISK_MODES = Arrays.asList("physicalMode", "virtualMode");

    private VsphereVirtualMachine virtualMachine;

    public ConfigVirtualMachineRdmDiskTask() {
        super();
    }

    /**
     * Reconfigures the VM's RDM disks to the recovered LUNs (no add or remove).
     */
    public ConfigVirtualMachineRdmDiskTask(VsphereVirtualMachine virtualMachine, RecoveryProcessor parentProc) {
        // Passes a null type, so the disks are configured without the Add or REMOVE preparation.
        this(virtualMachine, parentProc, null);
    }

    public ConfigVirtualMachineRdmDiskTask(VsphereVirtualMachine virtualMachine, RecoveryProcessor parentProc,
                                             DrmVsphereEnumDefine.VSPHERE_RDM_OPERATE_TYPE_E type) {
        this.virtualMachine = virtualMachine;
        this.setParentProc(parentProc);
        this.type = type;
    }

    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        this.updateProcessNameParams(virtualMachine.getName());
        // A processor already recorded as successful, as on a re-run, only reports that the RDM
        // disks are configured and builds no children.
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus()) {
            updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.rdm.already.config", new String[]{});
            return true;
        }
        // The children must exist before the serial run, and createConfigRdmDiskSubTask also saves
        // this processor with them.
        createConfigRdmDiskSubTask(context);
        return serialExcuteChildProc(context);
    }

    private void createConfigRdmDiskSubTask(RecoveryProcessorContext context) {
        Map<String, String> productAndRecoveryWwnMap = this.solveProductAndRecoveryWwn();
        Set<RecoveryProcessor> subProcessors = new HashSet<>();
        Set<VmVirtualDisk> diskSet = getConfigVmDiskSet(context);
        // On Add, unit numbers and the controller key are assigned from the vCenter view before
        // any sub-task is built, and the resulting set is stored back on the VM.
        if (type == DrmVsphereEnumDefine.VSPHERE_RDM_OPERATE_TYPE_E.Add) {
            setTargetVmDisMountParamsSet(context, diskSet);
            virtualMachine.setVirtualDisk(diskSet);
        }
        for (VmVirtualDisk disk : diskSet) {
            int storageType = disk.getDiskType();
            // Non-RDM disks are skipped, so a VM without RDM disks still saves an empty child set.
            if (RDM_DISK_TYPES.contains(storageType)) {
                String dcMoId = virtualMachine.getDcMoId();
                String vmPath = virtualMachine.getVmPath();
                String dataStoreName = VsphereCommUtil.getDatastoreName(vmPath);
                // Replaces the text inside the first pair of brackets with the datastore name
                // taken from the VM path. For example, "[ds1] vm/vm_1.vmdk" with ds2 becomes
                // "[ds2] vm/vm_1.vmdk". The match is greedy, so with several bracket pairs it
                // reaches the last closing bracket.
                String newRdmFileName = disk.getStorageFileName().replaceFirst("(?<=\\[)(.*)(?=\\])", dataStoreName);
                String vCenterUuid = (String) context.getAttribute("Target_vCenter");
                // All datastores of the target vCenter are queried again for each RDM disk.
                List<VsphereDataStore> dataStoreList = new DataStoreAction().queryAllDsWithoutValidate(vCenterUuid);

                Optional<VsphereDataStore> dataStoreOptional = dataStoreList.stream().filter((ds)
                        -> dataStoreName.equals(ds.getName())).findFirst();
                // The datastore named in the VM path must exist in the target vCenter, or the
                // whole step throws before any child is saved.
                if (!dataStoreOptional.isPresent()) {
                    logger.error("Config lun or snapshot of rdm disk[%s], but dataStore cannot find.", dataStoreName);
                    throw new LegoCheckedException(2117645L);
                }
                String storageResourceWwn = "";
                String dataStoreOrLunUuid = disk.getDataStoreOrLunUuid();
                logger.info("Product storage wwn: %s.", dataStoreOrLunUuid);
                // Matching is by substring: a key is taken when it occurs anywhere in the disk's
                // LUN id. If several keys match, the one visited last in HashMap order wins.
                for (Map.Entry<String, String> wwn : productAndRecoveryWwnMap.entrySet()) {
                    if (dataStoreOrLunUuid.contains(wwn.getKey())) {
                        storageResourceWwn = wwn.getValue();
                    }
                }
                // A disk whose LUN matches no protected storage resource stops the whole step.
                if (VerifyUtil.isEmpty(storageResourceWwn)) {
                    logger.error("Config rdm disk[wwn: %s], but replica storage cannot find.", dataStoreOrLunUuid);
                    throw new LegoCheckedException(1073947393L);
                }
                VmConfigRdmInfo info = getVmConfigRdmInfo(dataStoreOptional.get(), dcMoId, storageResourceWwn,
                        newRdmFileName, storageType);
                info.setVmVirtualDisk(disk);
                ConfigVirtualMachineRdmDiskSubTask configRdmDiskSubTask =
                        new ConfigVirtualMachineRdmDiskSubTask(info, type);
                configRdmDiskSubTask.setParentProc(this);
                subProcessors.add(configRdmDiskSubTask);
            }
        }
        // The new children replace any earlier set, and the processor is persisted through
        // IRecoveryProcessService so the children are recorded before they run.
        this.setChildProc(subProcessors);
        ((IRecoveryProcessService) ServiceLocator.getInstance().getService(IRecoveryProcessService.class))
                .updateRecoveryProcessor(this);
    }

    /**
     * REMOVE works only on disks still present in the target vCenter; Add and a null type start
     * from the VM's own disk set.
     */
    private Set<VmVirtualDisk> getConfigVmDiskSet(RecoveryProcessorContext context) {
        if (type == DrmVsphereEnumDefine.VSPHERE_RDM_OPERATE_TYPE_E.REMOVE) {
            return getFilterVmDiskBeforeDelete(context);
        } else {
            return virtualMachine.getVirtualDisk();
        }
    }

    /**
     * Keeps each of the VM's disks whose unit number matches a disk of the target vCenter copy,
     * and copies that disk's file name and device key onto it so the sub-task addresses the actual
     * device. Disks with no match are dropped, and a VM missing from vCenter throws.
     */
    private Set<VmVirtualDisk> getFilterVmDiskBeforeDelete(RecoveryProcessorContext context) {
        VsphereVirtualMachine vmInVcenter = this.getTargetVmInVcenter(context);
        if (VerifyUtil.isEmpty(vmInVcenter)) {
            throw new LegoCheckedException(1073947393L, "vmInVcenter is null");
        }
        Set<VmVirtualDisk> vCenterDiskSet = vmInVcenter.getVirtualDisk();
        Set<VmVirtualDisk> mountedDiskSet = virtualMachine.getVirtualDisk();
        Set<VmVirtualDisk> disksAfterFilterSet = new HashSet<>();
        for (VmVirtualDisk disk : mountedDiskSet) {
            for (VmVirtualDisk vCenterDisk : vCenterDiskSet) {
                if (disk.getUnitNumber().equals(vCenterDisk.getUnitNumber())) {
                    disk.setStorageFileName(vCenterDisk.getStorageFileName());
                    disk.setDeviceKey(vCenterDisk.getDeviceKey());
                    disksAfterFilterSet.add(disk);
                }
            }
        }
        return disksAfterFilterSet;
    }

    private VmConfigRdmInfo getVmConfigRdmInfo(VsphereDataStore dataStore, String dcMoId, String storageResourceWwn,
                                     String rdmDiskFileName, int diskType) {
        VmConfigRdmInfo configRdmInfo = new VmConfigRdmInfo();
        configRdmInfo.setDataStore(dataStore);
        configRdmInfo.setDcMoId(dcMoId);
        configRdmInfo.setStorageResourceWwn(storageResourceWwn);
        configRdmInfo.setRdmDiskFileName(rdmDiskFileName);
        configRdmInfo.setDiskType(diskType);
        configRdmInfo.setVirtualMachine(virtualMachine);
        return configRdmInfo;
    }

    /**
     * Gives each RDM disk a free unit number and the controller key of the vCenter VM. For
     * example, vCenter disks on units 0, 1 and 2 leave twelve of the fourteen allowed numbers, and
     * two RDM disks take the first two of those in list order. If the VM is not in vCenter or has
     * no disks there, nothing is assigned and no error is raised.
     */
    private void setTargetVmDisMountParamsSet(RecoveryProcessorContext context, Set<VmVirtualDisk> diskSet) {
        VsphereVirtualMachine vm = getTargetVmInVcenter(context);
        if (vm == null) {
            return;
        }
        Set<VmVirtualDisk> diskSetInVcenter = vm.getVirtualDisk();
        Set<Integer> exitUnitNumberSet = new HashSet<>();
        diskSetInVcenter.forEach(disk -> exitUnitNumberSet.add(disk.getUnitNumber()));
        List<Integer> usableNumberList = availableUnitNumSet.stream().filter(exitNumber ->
                !exitUnitNumberSet.contains(exitNumber)).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(usableNumberList)) {
            logger.error("No available disk node exists.");
            throw new LegoCheckedException(-1L);
        }
        Optional<VmVirtualDisk> opt = diskSetInVcenter.stream().findFirst();
        if (!opt.isPresent()) {
            return;
        }
        // The key comes from whichever disk the vCenter set yields first, so every assigned disk
        // lands on that one controller.
        int controllerKey = opt.get().getControllerKey();
        int index = 0;
        for (VmVirtualDisk disk : diskSet) {
            // The RDM disks of the set must fit in the free units, or the step
            // fails before anything is assigned.
            long rdmDiskCount = diskSet.stream().filter(d -> RDM_DISK_TYPES.contains(d.getDiskType())).count();
            if (rdmDiskCount > usableNumberList.size()) {
                logger.error("No available disk node exists. usableNumberList= %s; diskSet= %s",
                        usableNumberList.size(),
                        rdmDiskCount);
                throw new LegoCheckedException(-1L);
            }
            if (RDM_DISK_TYPES.contains(disk.getDiskType())) {
                if (index >= usableNumberList.size()) {
                    logger.error("value of index= %s", index);
                    throw new LegoCheckedException(-1L);
                }
                // index advances only for RDM disks, so non-RDM disks keep the unit numbers they
                // already have.
                disk.setUnitNumber(usableNumberList.get(index++));
                disk.setControllerKey(controllerKey);
            }
        }
    }

    /**
     * Queries every VM of the target vCenter connection on each call. A rollback matches the VM by
     * managed object id and other runs match by VM uuid; the result is null when nothing matches.
     */
    private VsphereVirtualMachine getTargetVmInVcenter(RecoveryProcessorContext context) {
        String vCenterUuid = (String) context.getAttribute("Target_vCenter");
        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vCenterUuid);
        ManagedObjectReference vmMor = new ManagedObjectReference();
        vmMor.setType("VirtualMachine");
        vmMor.setValue(GetMoPropsValueUtils.getInstance().getMoid(virtualMachine.getVmMoId()));
        VMAction vmAction = new VMAction();
        List<VsphereVirtualMachine> allVms = vmAction.queryAllVms(conn);

        Optional<VsphereVirtualMachine> opt;
        if (getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.VM_ROLLBACK.getValue()) {
            opt = allVms.stream().filter(vm -> vm.getVmMoId().equals(virtualMachine.getVmMoId())).findFirst();
        } else {
            opt = allVms.stream().filter(vm -> vm.getUuid().equals(virtualMachine.getUuid())).findAny();
        }
        return opt.orElse(null);
    }

    /**
     * Maps each target storage resource's production LUN WWN to the WWN the recovered disk should
     * use. That is the recovery resource's identifier, or the production WWN itself when the VM
     * property REUSE_RDM_WWN is "true". Two resources with the same production WWN leave only the
     * later one's value. The context comes from getContextRef, not from the execute argument.
     */
    private Map<String, String> solveProductAndRecoveryWwn() {
        RecoveryProcessorContext context = getContextRef();
        List<StorageResource> resources = context.getObjects("Target_Storage", StorageResource.class);
        Map<String, String> productAndRecoveryWwnMap = new HashMap<>();
        StorageResourceFinder storageResourceFinder = new StorageResourceFinder(context);
        for (StorageResource storageResource : resources) {
            logger.info("Finding storage resource with wwn[%s].", storageResource.getResourceIndentifier());
            ProtectObjectStorageInfo poStorageInfo =
                    storageResourceFinder.getProtectObjectStorageInfo(storageResource);
            logger.debug("Found protect object storage info: [%s].", poStorageInfo.toJSONObject());
            Map<String, String> props = virtualMachine.getProps();
            // A VM without props is treated as not reusing WWNs.
            String isReuseWwn = VerifyUtil.isEmpty(props) ? "" : props.get("REUSE_RDM_WWN");
            if ("true".equals(isReuseWwn)) {
                productAndRecoveryWwnMap.put(poStorageInfo.getLunWWN(), poStorageInfo.getLunWWN());
            } else {
                productAndRecoveryWwnMap.put(poStorageInfo.getLunWWN(), storageResource.getResourceIndentifier());
            }
            logger.debug("Storage wwn: [product: %s], [recovery: %s].", poStorageInfo.getLunWWN(),
                    storageResource.getResourceIndentifier());
		}
		return productAndRecoveryWwnMap;
	}

}
