/*
 * Resignatures one unresolved VMFS copy on a host and records the new datastore as the target in
 * the inherited ConfigDatastoreSubTask fields. The lifecycle runs in order:
 * beforeExecRecoveryProcessor unmounts each conflicting LUN by WWN, and execute resignatures
 * devicePath and reads the first result. endRecoveryProcessor then mounts the same LUNs again
 * before calling the parent's end handling.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.vmware.vim25.HostUnresolvedVmfsResolutionResult;
import com.vmware.vim25.LocalizedMethodFault;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ResignatureDatastoreSubTask extends ConfigDatastoreSubTask
{

    private static Log logger = LogFactory.getInstance(ResignatureDatastoreSubTask.class);

    /**
     * One message key is used for both failure cases in execute.
     */
    private static final String RESIGNATURE_FAILED = "ResignatureDatastoreSubTask.failed";

    /**
     * The vCenter and host that receive the resignature call, together with the volume's device
     * path, are set only by the package-private constructor.
     */
    private String vcenterUuid;

    private String hostMoId;

    private String devicePath;

    /**
     * 需要dettach的wwn
     */
    private Set<String> conflictWwn;

    public ResignatureDatastoreSubTask()
    {

    }

    ResignatureDatastoreSubTask(RecoveryProcessor parentProc, String vcenterUuid, String hostMoId, String devicePath,
            String dataStoreName, Set<String> conflictWwn)
    {
        super.setParentProc(parentProc);
        this.vcenterUuid = vcenterUuid;
        this.hostMoId = hostMoId;
        this.devicePath = devicePath;
        this.setSourceDatastoreName(dataStoreName);
        // A null set is replaced by an empty one, so the unmount and mount loops simply do
        // nothing.
        if (null == conflictWwn)
        {
            this.conflictWwn = Collections.emptySet();
        }
        else
        {
            // The caller's set is kept as passed, so later changes to it by the caller show here.
            this.conflictWwn = conflictWwn;
        }

    }

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        // 进度名称中显示源datastore名称
        updateProcessNameParams(new String[] { getSourceDatastoreName() });

        // 重新签名
        List<HostUnresolvedVmfsResolutionResult> results = new HostSystemAction().resignatureDataStore(vcenterUuid,
                hostMoId, devicePath);

        // An empty or missing result list is treated as failure.
        if (VerifyUtil.isEmpty(results))
        {
            logger.error("ResignatureDatastoreSubTask is empty.");
            return failure(RESIGNATURE_FAILED, null);
        }
        // Only the first result is examined, and any further results are ignored.
        LocalizedMethodFault fault = results.get(0).getFault();
        if (null != fault)
        {
            logger.error("ResignatureDatastoreSubTask failed, fault:[%s]", fault.getLocalizedMessage());
            return failure(RESIGNATURE_FAILED, null);
        }

        String newDataStoreName = results.get(0).getVmfs().getName();
        String newDataStoreUuid = results.get(0).getVmfs().getUuid();
        // The new UUID and name become the target datastore for the steps that read them from this
        // sub task.
        setTargetDatastoreUuid(newDataStoreUuid);
        setTargetDatastoreName(newDataStoreName);

        logger.info("resignature success.newDataStoreName:[%s],newDataStoreUuid:[%s]", newDataStoreName,
                newDataStoreUuid);
        return success();
    }

    @Override
    public void beforeExecRecoveryProcessor()
    {
        logger.debug("start dettachScsiLun, wwn: %s", conflictWwn);
        HostSystemAction hostAction = new HostSystemAction();
        // Runs before execute, so the resignature happens while the conflicting LUNs are
        // unmounted.
        for (String lunWwn : conflictWwn)
        {
            hostAction.unmountScsiLunByWwn(vcenterUuid, hostMoId, lunWwn);
            logger.debug("doDettachScsiLun successful:wwn: %s", lunWwn);
        }
        super.beforeExecRecoveryProcessor();
    }

    @Override
    public void endRecoveryProcessor()
    {
        // The remount does not check this task's status, so it happens whether the resignature
        // succeeded or failed.
        logger.debug("start attachScsiLun, wwn: %s", conflictWwn);
        HostSystemAction hostAction = new HostSystemAction();
        for (String lunWwn : conflictWwn)
        {
            hostAction.mountScsiLUN(vcenterUuid, hostMoId, lunWwn);
            logger.debug("doAttachScsiLun successful:wwn: %s", lunWwn);
        }
        super.endRecoveryProcessor();
    }

}
