/*
 * Child task that unmounts one LUN, identified by the WWN in its storage resource, from one host.
 * execute skips the work when the node is already SUCCESS. Otherwise it reads the production site
 * and target vCenter from the context and either sends a REST request to the production site (site
 * type 1) or unmounts directly through the host action. A LegoCheckedException becomes a failure
 * carrying that exception, and any other exception becomes a generic unmount-failed result. The
 * host and resource are set only by the three-argument constructor; the no-argument one leaves
 * them null.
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

/**
 * 在主机上卸载lun的子任务
 */
public class DetachScsiLunSubTask extends BaseRecoveryProcessor {
    private static final Log logger = LogFactory.getInstance(DetachScsiLunSubTask.class);

    private StorageResource storageResource;

    private VsphereHostSystem hostSystem;

    /**
     * 无参构造
     */
    public DetachScsiLunSubTask() {
    }

    /**
     * 构造方法
     *
     * @param parentProc    父任务
     * @param hostSystem    宿主机
     * @param storageResource 要卸载的存储资源
     */
    public DetachScsiLunSubTask(RecoveryProcessor parentProc,
                                VsphereHostSystem hostSystem, StorageResource storageResource) {
        this.setParentProc(parentProc);
        this.storageResource = storageResource;
        this.hostSystem = hostSystem;
    }


    /**
     * 在主机上卸载lun
     */
    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        // The WWN is set as the node's display parameter before any check, so it shows up even
        // when the work is skipped.
        String lunWwn = this.storageResource.getResourceIndentifier();
        updateProcessNameParams(lunWwn);

        String paramsInfoStr = HandleScsiLunTask.getHandleParameter(context, this.hostSystem, this.storageResource);

        // 如果已经成功了，则不走后续处理流程
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == this.getProcStatus()) {
            logger.debug("lun has already detached[%s]", paramsInfoStr);
            return success();
        }

        try {
            logger.debug("into execute detachSiciLun, params->" + paramsInfoStr);
            VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
            Site prodSite = util.getProductSite(context);

            String vcenterUuid = (String) context.getAttribute("Target_vCenter");
            doDetachScsiLun(context.getRecoveryPlan().getPlanId(), prodSite, vcenterUuid);
        } catch (LegoCheckedException e) {
            logger.error("detach lun failed, params[%s]:" + ExceptionUtil.getErrorMessage(e), paramsInfoStr);
            return failure(e);
        } catch (Exception e) {
            logger.error("detach lun failed: %s, " + ExceptionUtil.getErrorMessage(e), paramsInfoStr);
            updateProcessDetail("ism.drm.recovery.vsphere.lun.unmount.failed", lunWwn);
            return failure("ism.drm.recovery.vsphere.lun.unmount.failed", lunWwn);
        }
        logger.info("DetachScsiLunSubTask successfully: %s", paramsInfoStr);
        return success();
    }

    private void doDetachScsiLun(String planId, Site prodSite, String vcenterUuid) {
        int prodSiteType = prodSite.getSiteType();

        // 站点类型为1时通过远端站点卸载
        if (prodSiteType == 1) {
            doDetachScsiLunInRemote(planId, prodSite, vcenterUuid);
        } else {
            doDetachScsiLunInLocal(vcenterUuid);
        }
    }

    private void doDetachScsiLunInRemote(String planId, Site prodSite, String vcenterUuid) {
        VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();

        // Placeholders in the path template are filled from this map, which supplies planId,
        // lunWwn and vcenterId.
        Map<String, Object> params = new HashMap<>();
        String wwn = this.storageResource.getResourceIndentifier();
        params.put("planId", planId);
        params.put("lunWwn", wwn);
        params.put("vcenterId", vcenterUuid);

        String result = util.sendRestToRemoteSite(prodSite,
                "/ws/vcenters/{vcenterId}/action/unmountScsiLun?planId={planId}&lunWwn={lunWwn}&hostSn={hostSn}",
                params);
        // The response body is only logged here and not inspected.
        logger.debug("doDetachScsiLunInRemote result=" + result + ":wwn=" + wwn);
    }

    private void doDetachScsiLunInLocal(String vcenterUuid) {
        HostSystemAction hostAction = new HostSystemAction();
        String lunWwn = this.storageResource.getResourceIndentifier();
        // Uses this node's host and the resource WWN; an exception from the unmount reaches the
        // catch blocks in execute.
        hostAction.unmountScsiLunByWwn(vcenterUuid, this.hostSystem.getHostMoId(), lunWwn);
        logger.debug("doDetachScsiLunInLocal successful:wwn=" + this.storageResource.getResourceIndentifier());
    }
}
