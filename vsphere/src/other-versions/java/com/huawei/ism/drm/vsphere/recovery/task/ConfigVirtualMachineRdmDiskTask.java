/*
 * Turns each raw device mapping disk of a recovered virtual machine into a
 * ConfigVirtualMachineRdmDiskSubTask child and runs the children one after another.
 * solveProductAndRecoveryWwn first maps each production LUN WWN to the identifier of its recovered
 * storage resource. For each RDM disk, createConfigRdmDiskSubTask then points the disk file at the
 * VM's datastore and finds that datastore on the target vCenter. It also looks up the recovered
 * WWN and builds a child from these values. The children are set and persisted before
 * serialExcuteChildProc runs them.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.DataStoreAction;
import com.huawei.ism.drm.vsphere.recovery.utils.StorageResourceFinder;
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ConfigVirtualMachineRdmDiskTask extends BaseRecoveryProcessor {

    /** 打印日志对象 */
    private static final Log logger = LogFactory.getInstance(ConfigVirtualMachineRdmDiskTask.class);

    /** Rdm disk types */
    private static final List<Integer> RDM_DISK_TYPES = Arrays.asList(
            DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.PHYSICALRDM.getValue(),
            DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.VIRTUALRDM.getValue()
    );

    /** 虚拟机对象 */
    private VsphereVirtualMachine virtualMachine;

    /**
     * 无参构造函数
     */
    public ConfigVirtualMachineRdmDiskTask() {
    }

    /**
     * 构造函数
     * @param virtualMachine 虚拟机对象
     * @param parentProc 父处理器对象
     */
    public ConfigVirtualMachineRdmDiskTask(VsphereVirtualMachine virtualMachine, RecoveryProcessor parentProc) {
        this.virtualMachine = virtualMachine;
        setParentProc(parentProc);
    }

    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        // 在恢复执行日志路径中打印虚拟机名字
        updateProcessNameParams(new String[] {virtualMachine.getName()});
        
        //幂等
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus()) {
            // Already at SUCCESS: no children are rebuilt or run again.
            updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.rdm.already.config", new String[0]);
            return true;
        }

        // Children are rebuilt on each run that is not skipped, replacing the previous set.
        createConfigRdmDiskSubTask(context);

        return serialExcuteChildProc(context);
    }
    
    /**
     * Either exception below is thrown before setChildProc, so no new children are set when any
     * single disk lacks a datastore or a recovered WWN.
     */
    private void createConfigRdmDiskSubTask(RecoveryProcessorContext context) {
        Map<String, String> productAndRecoveryWwnMap = solveProductAndRecoveryWwn();
        
        Set<RecoveryProcessor> subProcessors = new HashSet<>();
        Set<VmVirtualDisk> diskSet = virtualMachine.getVirtualDisk();
        for (VmVirtualDisk disk : diskSet) {
            int storageType = disk.getDiskType();
            // Only physical and virtual RDM disks are handled; every other disk type of the VM is
            // skipped.
            if (!RDM_DISK_TYPES.contains(storageType)) {
                continue;
            }
            // datastore
            String dcMoId = virtualMachine.getDcMoId();
            String vmPath = virtualMachine.getVmPath();
            String dataStoreName = VsphereCommUtil.getDatastoreName(vmPath);
            // Replaces the bracketed datastore name with the VM's own: "[oldDs] vm1/vm1.vmdk"
            // becomes "[newDs] vm1/vm1.vmdk". The greedy group reaches to the last "]" in the
            // name.
            String newRdmFileName = disk.getStorageFileName().replaceFirst("(?<=\\[)(.*)(?=\\])", dataStoreName);
            // The target vCenter's datastores are queried again for each RDM disk, and the first
            // one whose name matches is used.
            List<VsphereDataStore> dataStoreList = new DataStoreAction()
                    .queryAllDsWithoutValidate((String) context.getAttribute("Target_vCenter"));
            Optional<VsphereDataStore> dataStoreOptional = dataStoreList.stream()
                    .filter(ds -> dataStoreName.equals(ds.getName()))
                    .findFirst();
            if (!dataStoreOptional.isPresent()) {
                logger.error("Config lun or snapshot of rdm disk[%s], but dataStore cannot find.", dataStoreName);
                throw new LegoCheckedException(2117645L);
            }
            // storage wwn
            String storageResourceWwn = "";
            String dataStoreOrLunUuid = disk.getDataStoreOrLunUuid();
            logger.info("Product storage wwn: %s.", dataStoreOrLunUuid);
            // Matching is by substring of the disk's LUN uuid; if several production WWNs match,
            // the one seen last in the map's iteration order wins.
            for (Map.Entry<String, String> wwn : productAndRecoveryWwnMap.entrySet()) {
                if (dataStoreOrLunUuid.contains(wwn.getKey())) {
                    storageResourceWwn = wwn.getValue();
                }
            }
            if (VerifyUtil.isEmpty(storageResourceWwn)) {
                logger.error("Config rdm disk[wwn: %s], but replica storage cannot find.", dataStoreOrLunUuid);
                throw new LegoCheckedException(1073947393L);
            }
            // sub process
            ConfigVirtualMachineRdmDiskSubTask configRdmDiskSubTask = new ConfigVirtualMachineRdmDiskSubTask(
                    dataStoreOptional.get(), dcMoId, storageResourceWwn, newRdmFileName, storageType);
            // Built with the five-argument constructor, so the sub-task reconfigures the disk
            // rather than adding or removing it.
            configRdmDiskSubTask.setParentProc(this);
            subProcessors.add(configRdmDiskSubTask);
        }
        setChildProc(subProcessors);
        IRecoveryProcessService service = (IRecoveryProcessService) ServiceLocator.getInstance()
                .getService(IRecoveryProcessService.class);
        // Persists this processor with its new children before they are run.
        service.updateRecoveryProcessor(this);
    }
    
    /**
     * For each Target_Storage resource, the key is the production LUN WWN from its protect object
     * info and the value is the recovered resource identifier; a repeated production WWN keeps the
     * later resource.
     */
    private Map<String, String> solveProductAndRecoveryWwn() {
        RecoveryProcessorContext context = getContextRef();
        List<StorageResource> resources = context.getObjects("Target_Storage",
                StorageResource.class);
        Map<String, String> productAndRecoveryWwnMap = new HashMap<>();
        StorageResourceFinder storageResourceFinder = new StorageResourceFinder(context);

        for (StorageResource storageResource : resources) {
            logger.info("Finding storage resource with wwn[%s].", storageResource.getResourceIndentifier());
            ProtectObjectStorageInfo poStorageInfo = storageResourceFinder.getProtectObjectStorageInfo(storageResource);
            logger.debug("Found protect object storage info: [%s].", poStorageInfo.toJSONObject());
            productAndRecoveryWwnMap.put(poStorageInfo.getLunWWN(), storageResource.getResourceIndentifier());
            logger.debug("Storage wwn: [product: %s], [recovery: %s].", poStorageInfo.getLunWWN(),
                    storageResource.getResourceIndentifier());
        }
        return productAndRecoveryWwnMap;
    }
}
