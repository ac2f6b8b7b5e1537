/*
 * Reconfigures one RDM disk of a recovered virtual machine so that it maps to the recovered LUN
 * identified by a storage WWN. execute skips a step that is already at SUCCESS, calls
 * configRdmDisk, and turns its result or any exception into the SUCCESS or FAILED process status.
 * configRdmDisk reads the target vCenter and host list from the context and asks the hosts for the
 * SCSI LUN path of the WWN. It then derives the datastore id, checks the inputs, and either
 * reconfigures the disk or adds or removes it through VMAction, depending on operateType.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.sdk.model.VmConfigRdmInfo;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.List;

public class ConfigVirtualMachineRdmDiskSubTask extends BaseRecoveryProcessor {
    /** 打印日志对象 */
    private static final Log logger = LogFactory.getInstance(ConfigVirtualMachineRdmDiskSubTask.class);

    /**
     * DS对象
     */
    private VsphereDataStore dataStore;

    /**
     * Dc mo id
     */
    private String dcMoId;

    /**
     * Storage resource WWN
     */
    private String storageResourceWwn;

    /**
     * Rdm file name
     */
    private String rdmDiskFileName;
    
    /**
     * Rdm type
     */
    private int diskType;

    /**
     * RDM disk to add to or remove from a VM, and which of the two; without them the RDM disk
     * is reconfigured to the recovered LUN
     */
    private VmConfigRdmInfo configRdmInfo;

    /**
     * Set only by the two-argument constructor; the five-argument one leaves this and
     * configRdmInfo null, which sends configRdmDisk down the reconfigure branch.
     */
    private DrmVsphereEnumDefine.VSPHERE_RDM_OPERATE_TYPE_E operateType;

    /**
     * 无参构造函数
     */
    public ConfigVirtualMachineRdmDiskSubTask() {
    }

    /**
     * 构造函数
     */
    public ConfigVirtualMachineRdmDiskSubTask(VsphereDataStore dataStore, String dcMoId, String storageResourceWwn, String rdmDiskFileName, int diskType) {
        this.dataStore = dataStore;
        this.dcMoId = dcMoId;
        this.storageResourceWwn = storageResourceWwn;
        this.rdmDiskFileName = rdmDiskFileName;
        this.diskType = diskType;
    }

    /**
     * 构造函数: operateType Add or REMOVE adds or removes the disk; null reconfigures it
     */
    public ConfigVirtualMachineRdmDiskSubTask(VmConfigRdmInfo info,
            DrmVsphereEnumDefine.VSPHERE_RDM_OPERATE_TYPE_E operateType) {
        // Copies the five scalar fields out of info, so info must not be null; the whole object is
        // also kept for configMappingVmRdmDisk.
        this(info.getDataStore(), info.getDcMoId(), info.getStorageResourceWwn(), info.getRdmDiskFileName(),
                info.getDiskType());
        this.configRdmInfo = info;
        this.operateType = operateType;
    }

    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        logger.debug("Config rdm disk[%s] start.", rdmDiskFileName);
        // The display name is the part after the last "/": "[ds1] vm/disk_1.vmdk" gives
        // "disk_1.vmdk", and a name with no "/" is used whole because lastIndexOf returns -1. It
        // is set before the status check, so a skipped run still shows the disk.
        updateProcessNameParams(new String[]{rdmDiskFileName.substring(rdmDiskFileName.lastIndexOf("/")+1)});
        //幂等
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus()) {
            // A sub-task already marked SUCCESS is not run again, so re-executing the plan leaves
            // this disk untouched.
            updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.rdm.already.config", new String[0]);
            return true;
        }

        try{
            boolean result = configRdmDisk(context);
            if (result) {
                // 配置成功，设置子任务状态为恢复成功，即使用恢复后的LUN配置虚拟机RDM盘
                setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
                logger.debug("Config rdm disk[%s] succeed.", rdmDiskFileName);
            } else {
                setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
                updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsConfigRDMSubProcessor.fail", null);
                logger.debug("Config rdm disk[%s] failed.", rdmDiskFileName);
            }
        } catch (LegoCheckedException e) {
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            updateProcessDetail(e);
            logger.error(String.format("Config rdm disk[%s] failed.", rdmDiskFileName), e);
        }  catch (Exception e) {
            // Any other runtime error, such as a datastore uuid without ":" at the split below,
            // also ends here as FAILED with the generic detail key.
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsConfigRDMSubProcessor.fail", null);
            logger.error(String.format("Config rdm disk[%s] failed.", rdmDiskFileName), e);
        }

        // Every path returns true; failure is recorded only through setProcStatus and the process
        // detail.
        return true;
    }

    private boolean configRdmDisk(RecoveryProcessorContext context) {
        String vCenterUuid = (String) context.getAttribute("Target_vCenter");
        @SuppressWarnings("unchecked")
        List<VsphereHostSystem> hostSystemList = context.getObjects("Target_Host",
                VsphereHostSystem.class);
        
        // 查询各主机上该WWN对应的LUN路径
        String lunPath = "";
        // Each host is queried in turn and lunPath is overwritten, so the path from the last host
        // in the list is the one used; with an empty list it stays "" until the check below.
        for (VsphereHostSystem host : hostSystemList) {
            String hostMoId = host.getHostMoId();
            logger.info("config rdm disk, vCenterUuid[%s], hostMoId[%s], WWN[%s].",
            		vCenterUuid, hostMoId,
                    storageResourceWwn);
            VerifyUtil.checkObjs(vCenterUuid, hostMoId, storageResourceWwn);
            HostSystemAction hostAction = new HostSystemAction();
            lunPath = hostAction.queryScsiLunByHost(vCenterUuid, hostMoId, storageResourceWwn);
        }

        String dataCenterMoId = dcMoId;
        // Keeps the part after the first ":" of the datastore uuid, so "x:y:z" yields "y"; a uuid
        // with no ":" makes index 1 out of range.
        String dataStoreMoId = dataStore.getUuid().split(":")[1];
        String dataStoreName = dataStore.getName();
        DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E type = DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.getType(diskType);

        logger.info("config rdm disk, dcMoId[%s], DataStoreMoId[%s]," + " DataStoreName[%s],"
                        + " rdmDiskFileName[%s], type[%s].", dataCenterMoId, dataStoreMoId, dataStoreName, rdmDiskFileName,
                        diskType);
        VerifyUtil.checkObjs(lunPath, dataCenterMoId, dataStoreName, dataStoreMoId, rdmDiskFileName, type);

        VMAction vmAction = new VMAction();
        // A null operateType reconfigures the existing RDM disk onto lunPath; otherwise the disk
        // described by configRdmInfo is added or removed as operateType says.
        boolean result = null == operateType
                ? vmAction.reconfigRdmDisk(vCenterUuid, dataCenterMoId, dataStoreMoId, lunPath, rdmDiskFileName, type)
                : vmAction.configMappingVmRdmDisk(vCenterUuid, configRdmInfo, lunPath, type, operateType);
        logger.debug("Config rdm disk result: %s", result);

        return result;
    }

}
