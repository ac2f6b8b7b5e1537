/*
 * Unmounts one datastore, given at construction together with its parent processor. execute needs
 * the Target_vCenter context attribute and a datastore. It then either asks the product site over
 * REST, when that site has type 1, or unmounts locally through HostSystemAction by datastore UUID.
 * Checked platform errors are returned as they are, and any other exception becomes the
 * datastore-unmount-failed message with the datastore name.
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
 * <pre>
 *  卸载备端数据子任务
 * </pre>
 */
public class UmountDatastoreSubTask extends BaseRecoveryProcessor
{
    /**
     * LOGGER
     */
    private static final Log LOGGER = LogFactory.getInstance(UmountDatastoreSubTask.class);
    
    /**
     * datastore
     */
    private VsphereDataStore dataStore;
  
    public UmountDatastoreSubTask()
    {
    }
    
    /**
     * Links this sub-task to the processor that created it.
     */
    public UmountDatastoreSubTask(VsphereDataStore dataStore, RecoveryProcessor recoveryProcessor)
    {
        this.dataStore = dataStore;
        this.setParentProc(recoveryProcessor);
    }
    
    protected boolean execute(RecoveryProcessorContext context)
    {
        //获取vCenter
        String vCenterUuid = context.getAttribute("Target_vCenter");
        // A missing vCenter UUID or datastore returns a failure with neither a message key nor a
        // parameter.
        if(null == vCenterUuid)
        {
            LOGGER.error("Cannot find vCenterUuid from recovery context");
            return failure(null,null);
        }
        
        if(null == this.dataStore)
        {
            LOGGER.error("Datastore is null");
            return failure(null,null);
        }
        
        // The datastore name becomes the parameter of this step's process name.
        updateProcessNameParams(this.dataStore.getName());
        //卸载datastore
        String dsMoId = dataStore.getUuid();
        String dsName = dataStore.getName(); 
        try
        {
            LOGGER.debug("Begin to umount datastore[%s] from vCenter[%s]",dsName,vCenterUuid);
            // doUnmountDatastore signals failure only by throwing, and the two catches below turn
            // that into failure results.
            doUnmountDatastore(context, vCenterUuid);
            LOGGER.debug("Successful umount datastore[%s] from vCenter[%s]",dsName,vCenterUuid);
        }
        catch (LegoCheckedException e)
        {
            LOGGER.error("Unmount datastore failed:dsName=%s dsMoId=%s" + ExceptionUtil.getErrorMessage( e ), dsName, dsMoId);
            return failure(e);
        }
        catch (Exception e)
        {
            LOGGER.error("Unmount datastore failed:dsName=%s dsMoId=%s" + ExceptionUtil.getErrorMessage( e ), dsName, dsMoId);
            return failure("ism.drm.recovery.vsphere.datastore.unmount.failed",dsName);
        }
        return success();
    }
    
    /**
     * 
     * <pre>
     * 执行数据卸载
     * </pre>
     *
     * @param context
     * @param vCenterUuid
     */
    private void doUnmountDatastore(RecoveryProcessorContext context, String vCenterUuid)
    {
        VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
        Site productSite = util.getProductSite(context);
        // Only a non-null product site of type 1 goes through the remote REST call; otherwise the
        // local vCenter is used.
        if(null != productSite && productSite.getSiteType() == 1)
        {
            unmountDatastore(vCenterUuid,productSite);
        }
        else
        {
            unmountDatastore(vCenterUuid);
        }
    }
    
    /**
     * 
     * <pre>
     * 通过远端站点执行
     * </pre>
     *
     * @param vCenterUuid
     * @param productSite
     */
    private void unmountDatastore(String vCenterUuid, Site productSite)
    {
        // The plan id from the context reference and the datastore UUID are sent as planId and
        // datastoreSn, next to vcenterId.
        RecoveryPlan plan = this.getContextRef().getRecoveryPlan();
        
        LOGGER.debug("Begin umount datastore from remote site, params: planId=%s, planName=%s, vCenterUuid=%s, siteId=%s, siteName=%s",
                        plan.getPlanId(), plan.getName(), vCenterUuid, productSite.getSiteId(), productSite.getName());
        VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
        Map<String, Object> params = new HashMap<String, Object>();
        
        params.put("planId", plan.getPlanId());
        params.put("datastoreSn", this.dataStore.getUuid());
        params.put("vcenterId", vCenterUuid);
        
        // Returning normally counts as success; any exception propagates to execute.
        util.sendRestToRemoteSite(productSite,
            "/ws/vcenters/{vcenterId}/action/unmountDatastore?planId={planId}&datastoreSn={datastoreSn}", params);
        
        LOGGER.info("unmount remote datastore sucessfully:datastoreName=%s", this.dataStore.getName());
    }
    
    /**
     * 
     * <pre>
     * 本地执行
     * </pre>
     *
     * @param vCenterUuid
     */
    private void unmountDatastore(String vCenterUuid)
    {
        HostSystemAction hostAction = new HostSystemAction();
        // The unmount is addressed by datastore UUID on the given vCenter, not by name.
        hostAction.unmountDataStoreByUuid(vCenterUuid, this.dataStore.getUuid());
    }
           
}
