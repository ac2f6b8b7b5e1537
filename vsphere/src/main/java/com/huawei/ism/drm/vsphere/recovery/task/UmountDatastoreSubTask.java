/*
 * Unmounts one datastore as a recovery step. execute checks that the target vCenter uuid and the
 * datastore are present, then doUnmountDatastore picks the route. When the production site from
 * the context has type 1, a REST request carrying the plan id, datastore uuid and vCenter id is
 * sent to that site; otherwise HostSystemAction unmounts the datastore by uuid. A
 * LegoCheckedException is returned as a failure with its own details, and any other exception maps
 * to a message key that takes the datastore name.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 卸载存储子任务
 */
public class UmountDatastoreSubTask extends BaseRecoveryProcessor {
    private static final Log LOGGER = LogFactory.getInstance(UmountDatastoreSubTask.class);

    /**
     * 文件系统
     */
    private VsphereDataStore dataStore;

    /**
     * 无参构造函数
     */
    public UmountDatastoreSubTask() {
    }

    /**
     * 带参构造函数
     *
     * @param dataStore 文件系统
     * @param parentProc 父节点工作流
     */
    public UmountDatastoreSubTask(VsphereDataStore dataStore, RecoveryProcessor parentProc) {
        this.dataStore = dataStore;
        setParentProc(parentProc);
    }

    protected boolean execute(RecoveryProcessorContext context) {
        // vCenter
        String vCenterUuid = (String) context.getAttribute("Target_vCenter");
        // Both precondition failures return without a message key, so only the log records which
        // check failed.
        if (null == vCenterUuid) {
            LOGGER.error("Cannot find vCenterUuid from recovery context");
            return failure(null,null);
        }
        if (null == dataStore) {
            LOGGER.error("Datastore is null");
            return failure(null,null);
        }
        // The datastore name appears in the progress display before the unmount is attempted, so
        // it shows even on failure.
        this.updateProcessNameParams(this.dataStore.getName());
        String dsMoId = dataStore.getUuid();
        String dsName = dataStore.getName();

        try {
            LOGGER.debug("Begin to umount datastore[%s] from vCenter[%s]", dsName, vCenterUuid);
            doUnmountDatastore(context, vCenterUuid);
            LOGGER.debug("Successful umount datastore[%s] from vCenter[%s]", dsName, vCenterUuid);
        } catch (LegoCheckedException e) {
            LOGGER.error("Unmount datastore failed:dsName=%s dsMoId=%s" + ExceptionUtil.getErrorMessage(e), dsName, dsMoId);
            return failure(e);
        } catch (Exception e) {
            LOGGER.error("Unmount datastore failed:dsName=%s dsMoId=%s" + ExceptionUtil.getErrorMessage(e), dsName, dsMoId);
            // The datastore name fills the single parameter of the failure message.
            return failure(
                "ism.drm.recovery.vsphere.datastore.unmount.failed",
                new String[] { dsName }
            );
        }

        return success();
    }

    private void doUnmountDatastore(RecoveryProcessorContext context, String vCenterUuid) {
        VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
        // A missing production site falls through to the local unmount.
        Site productSite = util.getProductSite(context);
        // 站点类型1为远端站点
        if (null != productSite && productSite.getSiteType() == 1) {
            unmountDatastore(vCenterUuid, productSite);
        } else {
            unmountDatastore(vCenterUuid);
        }
    }

    private void unmountDatastore(String vCenterUuid, Site productSite) {
        // The plan is read through the processor's own context reference, not through the context
        // argument passed to execute.
        RecoveryPlan plan = getContextRef().getRecoveryPlan();
        LOGGER.debug("Begin umount datastore from remote site, params: planId=%s, planName=%s, vCenterUuid=%s, siteId=%s, siteName=%s",
            plan.getPlanId(), plan.getName(), vCenterUuid, productSite.getSiteId(), productSite.getName());

        // 发送到远端
        VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
        // The map keys match the placeholders in the request path, for example vcenterId "vc-1"
        // and planId "p1" in "/ws/vcenters/{vcenterId}/...?planId={planId}".
        Map<String, Object> params = new HashMap<>();
        params.put("planId", plan.getPlanId());
        params.put("datastoreSn", dataStore.getUuid());
        params.put("vcenterId", vCenterUuid);
        util.sendRestToRemoteSite(productSite, "/ws/vcenters/{vcenterId}/action/unmountDatastore?planId={planId}"
            + "&datastoreSn={datastoreSn}", params);

        // Success is logged once sendRestToRemoteSite returns; any exception it throws reaches
        // execute and becomes a failure there.
        LOGGER.info("unmount remote datastore sucessfully:datastoreName=%s", dataStore.getName());
    }

    private void unmountDatastore(String vCenterUuid) {
        HostSystemAction hostAction = new HostSystemAction();
        // The local unmount is keyed by the datastore uuid within the vCenter, with no host named.
        hostAction.unmountDataStoreByUuid(vCenterUuid, dataStore.getUuid());
    }

    /**
     * 获取文件系统
     *
     * @return 文件系统
     */
    public VsphereDataStore getDataStore() {
        return dataStore;
    }

}
