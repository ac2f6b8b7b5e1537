/*
 * Unmounts one datastore, identified by its mo id, during a planned recovery, either on the
 * production site over REST or locally through HostSystemAction. If the status is already SUCCESS,
 * execute skips the work. Otherwise doUnmount gets the production site from the context and makes
 * up to three attempts, going remote when the site type is 1 and local otherwise. The result is
 * recorded as SUCCESS or FAILED together with a process detail, and execute returns true either
 * way.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessResult;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 卸载Datastore的Processor(支持计划内恢复step),支持本地/远端卸载Datastore
 * 
 */
public class VsUnmountDsPmSubProcessor extends BaseRecoveryProcessor
{
    protected static final Log logger = LogFactory.getInstance(VsUnmountDsPmSubProcessor.class);
    
    private static final long serialVersionUID = 1075392589986752771L;
    
    /**
     * May carry a prefix before a colon. doInLocal strips the prefix and writes the result back to
     * this field, so later attempts and generateResultKey see the bare id.
     */
    private String datastoreMoId;// 填写挂载Datastore的MoId
    
    private String vcenterUuid; // vCenter UUID
    
    private String dataStoreName; // 填写新创建的DataStore的名称
    
    /**
     * 获取vCenterUuid
     * 
     * @return 获取vCenterUuid
     */
    public String getVcenterUuid()
    {
        return vcenterUuid;
    }
    
    /**
     * 设置vCenterUuid
     * 
     * @param vcenterUuid
     */
    public void setVcenterUuid(String vcenterUuid)
    {
        this.vcenterUuid = vcenterUuid;
    }
    
    /**
     * 
     * 生成子Processor的生成结果key
     * 
     * @return 生成子Processor的生成结果key
     */
    public String generateResultKey()
    {
        // Result key built from the datastore mo id, which is already in its stripped form once
        // doInLocal has run.
        return RecoveryProcessResult.getStopAppProcResultKey(datastoreMoId);
    }
    
    /**
     * 
     * 执行子Processor方法中卸载流程实现体(支持远端和本地卸载Datastore)
     * 
     * @param context RecoveryProcessorContext对象
     * @return boolean类型执行结果
     */
    public boolean execute(RecoveryProcessorContext context)
    {
        // 重写名称，设置参数
        updateProcessNameParams(new String[] {dataStoreName});
        // A processor already marked SUCCESS is not unmounted again when the plan is rerun.
        if (RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus())
        {
            updateProcessDetail("ism.drm.recovery.vsphere.datastore.unmount.already",
                    new String[] {getDatastoreMoId()});
            logger.debug("The datastore has been unmounted, datastore name=" + dataStoreName,
                    90160758786988L);
            return true;
        }
        
        // 卸载动作
        boolean unregiserSucess = doUnmount(context);
        // Success clears the process detail; failure keeps the detail set by the last failed
        // attempt.
        if (unregiserSucess)
        {
            setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
            updateProcessDetail("", null);
        }
        else
        {
            setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
        }
        // true is returned in both cases, and callers read the outcome from the status.
        return true;
    }
    
    /**
     * 
     * BaseRecoveryProcessor类中的抽象方法
     * 
     * @return 当前类中的名称;
     */
    @Override
    public String getName()
    {
        return this.getClass().getName();
    }
    
    /**
     * 
     * 卸载Datastore
     * 
     * @param context 恢复计划上下文
     * @return 卸载Datastore结果(true:卸载Datastore成功,false:卸载Datastore失败)
     */
    private boolean doUnmount(RecoveryProcessorContext context)
    {
        // 访问生产站点RestService恢复生产端卸载Datastore
        VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
        
        // 获取生产端站点
        Site prodSite = util.getProductSite(context);
        // The site and plan id are read once. Each of the up to three attempts (i = 0, 1, 2) takes
        // the same remote or local branch, with no delay between attempts.
        String planId = context.getRecoveryPlan().getPlanId();
        // 卸载失败的重试
        for (int i = 0; i <= 2; i++)
        {
            // 获取生产端站点类型
            if (prodSite.getSiteType() == 1)
            {
                // 当站点类型为远端站点时访问生产端
                if (doInRemote(planId, prodSite))
                {
                    return true;
                }
            }
            else
            {
                // 在本地卸载
                if (doInLocal())
                {
                    return true;
                }
            }
        }
        // Reached only when all three attempts have failed.
        return false;
    }
    
    /**
     * 
     * 在远端站点进行卸载
     * 
     * @param planId 恢复计划id
     * @param prodSite 生产端站点
     * @return boolean类型操作结果
     */
    private boolean doInRemote(String planId, Site prodSite)
    {
        VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
        // 请求参数
        Map<String, Object> params = new HashMap<String, Object>();
        // 设置恢复计划id
        params.put("planId", planId);
        // 填写挂载到Host上的Datastore的MoId
        params.put("datastoreSn", datastoreMoId);
        // The map keys vcenterId, planId and datastoreSn fill the matching placeholders in the URL
        // template; the mo id is sent as stored, prefix included.
        params.put("vcenterId", getVcenterUuid());
        try
        {
            // @formatter:off
            util.sendRestToRemoteSite(prodSite,
                    "/ws/vcenters/{vcenterId}/action/unmountDatastore?planId={planId}&datastoreSn={datastoreSn}",
                    params);
            // @formatter:on
            logger.info("unmount remote datastore sucessfully:datastoreName=" + dataStoreName,
                    90160758786988L);
            // Success means sendRestToRemoteSite returned without throwing.
            return true;
        }
        catch (LegoCheckedException e)
        {
            // 设置子processor的执行详情
            logger.error("unmount datastore failed:datastoreName=" + dataStoreName,
                    e,
                    90160758786989L);
            // A checked exception supplies its own detail; any other exception falls to the
            // generic unmount-failed key with the datastore name.
            updateProcessDetail(e);
        }
        catch (Exception e)
        {
            // 设置子processor的执行详情
            logger.error("unmount datastore failed:datastoreName=" + dataStoreName
                    + ExceptionUtil.getErrorMessage(e), 90160758786989L);
            updateProcessDetail("ism.drm.recovery.vsphere.datastore.unmount.failed", new String[] {dataStoreName});
        }
        return false;
    }
    
    /**
     * 
     * 本地进行卸载Datastore
     * 
     * @return 本地进行卸载Datastore(true:成功,false:失败)
     */
    private boolean doInLocal()
    {
        HostSystemAction hostAction = new HostSystemAction();
        try
        {
            // The prefix is stripped inside the try block, so an exception here is handled like a
            // failed unmount, and the stripped value is written back to the field.
            datastoreMoId = removePrefix(datastoreMoId);
            // 在本地卸载Datastore
            hostAction.unmountDataStoreByUuid(vcenterUuid, datastoreMoId);
            logger.info("unmount ds success by moid,dsName=" + dataStoreName + " dsMoId=" + datastoreMoId,
                    90160758786988L);
            return true;
        }
        catch (LegoCheckedException e)
        {
            logger.error("unmount datastore failed:dsName=" + dataStoreName + " dsMoId="
                    + datastoreMoId, e, 90160758786989L);
            updateProcessDetail(e);
        }
        catch (Exception e)
        {
            logger.error("unmount datastore failed:dsName=" + dataStoreName + " dsMoId=" + datastoreMoId
                    + ExceptionUtil.getErrorMessage(e), 90160758786989L);
            updateProcessDetail("ism.drm.recovery.vsphere.datastore.unmount.failed", new String[] {dataStoreName});
        }
        return false;
    }
    
    /**
     * 
     * 获取dataStoreName
     * 
     * @return 获取dataStoreName
     */
    public String getDataStoreName()
    {
        return dataStoreName;
    }
    
    /**
     * 
     * 设置dataStoreName
     * 
     * @param dsName dataStoreName
     */
    public void setDataStoreName(String dsName)
    {
        this.dataStoreName = dsName;
    }
    
    public String getDatastoreMoId()
    {
        return datastoreMoId;
    }
    
    public void setDatastoreMoId(String datastoreMoId)
    {
        this.datastoreMoId = datastoreMoId;
    }
    
    /**
     * 
     * 去掉前缀, 预防远端Datastore uuid有前缀
     * 
     * @param uuid DataStore Uuid
     * @return 去掉前缀的DataStore Uuid
     */
    private String removePrefix(String uuid)
    {
        String result = uuid;
        // A null or empty id is returned unchanged.
        if (VerifyUtil.isEmpty(uuid))
        {
            return result;
        }
        if (uuid.contains(":"))
        {
            // Keeps the text between the first and the second colon: "vcenter-1:datastore-12"
            // becomes "datastore-12", and "a:b:c" becomes "b".
            result = uuid.split(":")[1];
        }
        return result;
    }
}
