/*
 * Detaches one LUN, taken from the storage resource's identifier as a WWN, from a vSphere host as
 * a child step of a recovery process. execute skips the work when this processor's status already
 * reads SUCCESS. Otherwise it reads the production site and the target vCenter id from the context
 * and calls doDetachScsiLun. That method either asks the production site over REST to unmount the
 * LUN or unmounts it locally through HostSystemAction on the stored host. Checked exceptions go to
 * failure unchanged, while any other exception is reported with a fixed unmount-failed message key
 * that carries the WWN.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;

import java.util.HashMap;
import java.util.Map;

public class DetachScsiLunSubTask extends BaseRecoveryProcessor {
    private static final Log logger = LogFactory.getInstance(DetachScsiLunSubTask.class);

    /**
     * Its identifier is used as the LUN WWN in the display name, the logs, the REST parameters and
     * the local unmount. It is set only by the three-argument constructor and must be non-null
     * before execute runs, because execute reads it first.
     */
    private StorageResource storageResource;

    /**
     * Its managed-object id is used by the local unmount. It is also passed to
     * HandleScsiLunTask.getHandleParameter to build the parameter text that is logged.
     */
    private VsphereHostSystem hostSystem;

    public DetachScsiLunSubTask() {
    }

    public DetachScsiLunSubTask(RecoveryProcessor parentProc, VsphereHostSystem hostSystem,
        StorageResource storageResource) {
        this.setParentProc(parentProc);
        this.storageResource = storageResource;
        this.hostSystem = hostSystem;
    }

    @Override
    protected boolean execute(RecoveryProcessorContext context) {

        String lunWwn = storageResource.getResourceIndentifier();

        // The WWN fills this step's display name before the early return below, so even a skipped
        // step names its LUN.
        this.updateProcessNameParams(new String[] {lunWwn});
        String paramsInfoStr = HandleScsiLunTask.getHandleParameter(context, hostSystem, storageResource);
        // A step whose status already equals SUCCESS returns at once, so a finished detach is not
        // sent to vCenter again.
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == this.getProcStatus()) {
            logger.debug("lun has already detached[%s]", paramsInfoStr);
            return success();
        }

        // 将映射给主机组中所有主机的LUN，移除映射关系
        try {
            // 写日志，方便跟踪日志也可以判断是否卸载完成
            logger.debug("into execute detachSiciLun, params->" + paramsInfoStr);

            VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
            Site prodSite = util.getProductSite(context);
            // Target_vCenter is a context attribute set outside this class; the same id is used on
            // both the remote path and the local path.
            String vcenterUuid = (String)context.getAttribute("Target_vCenter");
            doDetachScsiLun(context.getRecoveryPlan().getPlanId(), prodSite, vcenterUuid);

        } catch (LegoCheckedException e) {
            // A LegoCheckedException already carries its own error and is handed to failure as is.
            // Every other exception is mapped to the fixed unmount-failed key below.
            logger.error("detach lun failed, params[%s]:" + ExceptionUtil.getErrorMessage(e), paramsInfoStr);
            return failure(e); // 直接继承、不需要自定义
        } catch (Exception e) {
            logger.error("detach lun failed: %s, " + ExceptionUtil.getErrorMessage(e), paramsInfoStr);
            // The same key and WWN go into both the process detail and the failure result.
            updateProcessDetail("ism.drm.recovery.vsphere.lun.unmount.failed", new String[] {lunWwn});
            return failure("ism.drm.recovery.vsphere.lun.unmount.failed", new String[] {lunWwn});
        }

        logger.info("DetachScsiLunSubTask successfully: %s", paramsInfoStr);
        return success();
    }

    // 生产站点类型为1时通过REST请求远端站点卸载，否则在本地卸载
    private void doDetachScsiLun(String planId, Site prodSite, String vcenterUuid) {
        int prodSiteType = prodSite.getSiteType();
        if (prodSiteType == 1) {
            doDetachScsiLunInRemote(planId, prodSite, vcenterUuid);
        } else {
            doDetachScsiLunInLocal(vcenterUuid);
        }
    }

    /**
     * The map keys match the URL placeholders vcenterId, planId and lunWwn. The returned text is
     * only logged, not checked, so only an exception thrown by sendRestToRemoteSite reaches
     * execute's catch blocks.
     */
    private void doDetachScsiLunInRemote(String planId, Site prodSite, String vcenterUuid) {
        VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
        Map<String, Object> params = new HashMap<>();
        String wwn = storageResource.getResourceIndentifier();
        params.put("planId", planId);
        params.put("lunWwn", wwn);
        params.put("vcenterId", vcenterUuid);
        String result = util.sendRestToRemoteSite(prodSite, "/ws/vcenters/{vcenterId}/action/unmountScsiLun?planId={planId}&lunWwn={lunWwn}&hostSn={hostSn}", params);
        logger.debug("doDetachScsiLunInRemote result=" + result + ":wwn=" + wwn);
    }

    /**
     * Unmounts by WWN on the stored host in the vCenter named by vcenterUuid. Any exception from
     * HostSystemAction propagates to execute's catch blocks.
     */
    private void doDetachScsiLunInLocal(String vcenterUuid) {
        HostSystemAction hostAction = new HostSystemAction();
        // 卸载lun
        String lunWwn = storageResource.getResourceIndentifier();
        hostAction.unmountScsiLunByWwn(vcenterUuid, hostSystem.getHostMoId(), lunWwn);
        logger.debug("doDetachScsiLunInLocal successful:wwn=" + storageResource.getResourceIndentifier());
    }

    public StorageResource getStorageResource() {
        return storageResource;
    }
}
