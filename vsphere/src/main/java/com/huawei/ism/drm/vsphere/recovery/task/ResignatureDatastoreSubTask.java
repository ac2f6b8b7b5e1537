/*
 * Resignatures an unresolved VMFS copy on a host so that it mounts as a new datastore, and records
 * the new datastore's name and uuid as the target. Before execution, each LUN whose WWN conflicts
 * is unmounted from the host; after execution, each is mounted again. execute calls
 * HostSystemAction.resignatureDataStore with the vCenter, host and device path, and checks only
 * the first result for a fault. Depending on the execution type and the sites, it renames the
 * resulting datastores before storing the first result's VMFS name and uuid.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.DataStoreAction;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.HostUnresolvedVmfsResolutionResult;
import com.huawei.vmware.vim25.LocalizedMethodFault;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * resignature datastore子任务
 */
public class ResignatureDatastoreSubTask extends ConfigDatastoreSubTask {
    // 日志
    private static Log logger = LogFactory.getInstance(ResignatureDatastoreSubTask.class);
    /**
     * Message key used for every resignature failure, whether no result came back or the first
     * result carried a fault.
     */
    private static final String RESIGNATURE_FAILED = "ResignatureDatastoreSubTask.failed";

    private String vcenterUuid;

    private String hostMoId;

    private String devicePath;

    private Set<String> conflictWwn;

    /**
     * 无参构造方法
     */
    public ResignatureDatastoreSubTask() {

    }

    /**
     * 构造方法
     * 
     * @param parentProc RecoveryProcessor
     * @param vcenterUuid vcenter uuid
     * @param hostMoId 主机mor uuid
     * @param devicePath 设备路径
     * @param dataStoreName 数据存储名字
     * @param conflictWwn 冲突的WWN
     */
    ResignatureDatastoreSubTask(RecoveryProcessor parentProc, String vcenterUuid, String hostMoId, String devicePath,
        String dataStoreName, Set<String> conflictWwn) {
        this.setParentProc(parentProc);
        this.vcenterUuid = vcenterUuid;
        this.hostMoId = hostMoId;
        this.devicePath = devicePath;
        this.setSourceDatastoreName(dataStoreName);

        // A null set is replaced by an empty one, so the mount and unmount hooks loop zero times
        // instead of failing.
        if (null == conflictWwn) {
            this.conflictWwn = Collections.emptySet();
        } else {
            this.conflictWwn = conflictWwn;
        }

    }

    protected boolean execute(RecoveryProcessorContext context) {
        this.updateProcessNameParams(this.getSourceDatastoreName());
        HostSystemAction action = new HostSystemAction();
        List<HostUnresolvedVmfsResolutionResult> results = action.resignatureDataStore(this.vcenterUuid, this.hostMoId,
            this.devicePath);
        // A null or empty result list counts as failure, since there is no volume to read the new
        // name and uuid from.
        if (VerifyUtil.isEmpty(results)) {
            logger.error("ResignatureDatastoreSubTask is empty.");
            return failure(RESIGNATURE_FAILED, null);
        }
        // Only the first result is examined; later results are neither checked for faults nor used
        // as the target.
        LocalizedMethodFault fault = results.get(0).getFault();
        if (null != fault) {
            logger.error("ResignatureDatastoreSubTask failed, fault:[%s]", fault.getLocalizedMessage());
            return failure(RESIGNATURE_FAILED, null);
        }

        boolean isRenameDatastore = isRenameDatastore(context);
        if (isRenameDatastore) {
            try {
                // Rename errors are logged and swallowed, so the resignature still succeeds even
                // if the datastore keeps its generated name.
                DataStoreAction.renameDataStore(results, vcenterUuid);
            } catch (Exception e) {
                logger.error("rename datastore failed: " + ExceptionUtil.getErrorMessage(e), "");
            }
        }

        // The target name and uuid come from the first result's VMFS volume and are read after the
        // optional rename.
        String newDataStoreName = results.get(0).getVmfs().getName();
        String newDataStoreUuid = results.get(0).getVmfs().getUuid();
        this.setTargetDatastoreUuid(newDataStoreUuid);
        this.setTargetDatastoreName(newDataStoreName);
        logger.info("resignature success.newDataStoreName:[%s],newDataStoreUuid:[%s]", newDataStoreName,
            newDataStoreUuid);
        return success();
    }

    /**
     * 是否改名
     *
     * @param context RecoveryProcessorContext
     * @return boolean
     */
    private boolean isRenameDatastore(RecoveryProcessorContext context) {
        // Disaster recovery and planned migration always rename. A drill renames only when the
        // disaster and production site attributes differ; Objects.equals treats two missing
        // attributes as equal, so that case does not rename. Any other type returns false.
        boolean isRenameDatastore = false;
        int procType = getProcType();
        // 容灾恢复、计划内迁移时，恢复后的卷需要改名
        if (procType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DISASTER_RECOVERY.getValue()
            || procType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION.getValue()) {
            isRenameDatastore = true;
        }
        // 容灾演练时，远端站点的卷需要改名
        if (procType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING.getValue()
            && !Objects.equals(context.getAttribute("DISASTER_SITE_ID"), context
                .getAttribute("PRODUCT_SITE_ID"))) {
            isRenameDatastore = true;
        }
        return isRenameDatastore;
    }

    @Override
    public void beforeExecRecoveryProcessor() {
        // Conflicting LUNs are unmounted before the parent hook runs, with one unmount call for
        // each WWN in the set.
        logger.debug("start dettachScsiLun, wwn: %s", conflictWwn);
        HostSystemAction hostAction = new HostSystemAction();
        for (String lunWwn : conflictWwn) {
            hostAction.unmountScsiLunByWwn(vcenterUuid, hostMoId, lunWwn);
            logger.debug("doDettachScsiLun successful:wwn: %s", lunWwn);
        }
        super.beforeExecRecoveryProcessor();
    }

    @Override
    public void endRecoveryProcessor() {
        logger.debug("start attachScsiLun, wwn: %s", conflictWwn);
        HostSystemAction hostAction = new HostSystemAction();
        for (String lunWwn : conflictWwn) {
            // Remounting runs in the end hook with no status check, so the LUNs are mounted again
            // whether execute succeeded or failed.
            hostAction.mountScsiLUN(vcenterUuid, hostMoId, lunWwn);
            logger.debug("doAttachScsiLun successful:wwn: %s", lunWwn);
        }
        super.endRecoveryProcessor();
    }
}
