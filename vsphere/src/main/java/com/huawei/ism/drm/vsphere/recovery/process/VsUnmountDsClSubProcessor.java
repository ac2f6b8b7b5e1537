/*
 * Unmounts one datastore that a mount step created, using HostSystemAction with the vCenter UUID
 * and the datastore UUID. The parent VsUnmountDsAndLunWithNativeProcessor fills in its fields and
 * sets its status to OTHER. If the status is already SUCCESS, execute does nothing; otherwise it
 * tries doUnmount up to three times and records SUCCESS or FAILED. The outcome is reported only
 * through the status and the process detail, because execute returns true in both cases.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessResult;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;

/**
 * 清除卸载Datastore的子Processor
 * 
 */
public class VsUnmountDsClSubProcessor extends BaseRecoveryProcessor
{
    protected static final Log logger = LogFactory.getInstance(VsUnmountDsClSubProcessor.class);
    
    private static final long serialVersionUID = 1075392589986752771L;
    
    /**
     * Host reference copied from the mount step. doUnmount uses it only in a log line, because the
     * unmount call is keyed by vCenter UUID and datastore UUID.
     */
    private String hostMoId;// 填写挂载Datastore所在Host的MoId
    
    private String dataStoreUuid; // 填写新创建的DataStore UUID
    
    private String dataStoreName; // 填写新创建的DataStore的名称
    
    private String vcenterUuid; // vCenter UUID
    
    /**
     * 执行子Processor方法中卸载流程实现体
     * 
     * @param context RecoveryProcessorContext对象
     * @return boolean类型执行结果
     */
    public boolean execute(RecoveryProcessorContext context)
    {
        // 重写名称，设置参数
        updateProcessNameParams(new String[] {getDataStoreName()});
        // A status of SUCCESS means an earlier run already unmounted this datastore, so a rerun of
        // the plan does no work.
        if (RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus())
        {
            // 若子Processor的状态为“成功”，则不执行卸载动作，将Processor的执行过程详情赋值为“ism.drm.recovery.vsphere.datastore.unmount.already”，返回true
            updateProcessDetail("ism.drm.recovery.vsphere.datastore.unmount.already",
                    new String[] {getDataStoreName()});
            logger.debug("the datastore already has been unmounted,datastore=" + getDataStoreName(),
                    90160758784001L);
            return true;
        }
        
        // 卸载失败重试
        for (int i = 0; i <= 2; i++)
        {
            // Attempts run one after another with no delay, with i taking 0, 1 and 2, so doUnmount
            // is called at most three times; each failed attempt overwrites the process detail
            // with its own error.
            if (doUnmount())
            {
                setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
                // Clears any error detail left by an earlier failed attempt.
                updateProcessDetail("", null);
                return true;
            }
        }
        // After three failures the detail from the last attempt remains and true is still
        // returned; the parent reads FAILED from the status.
        setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
        return true;
    }
    
    /**
     * 卸载数据存储
     * 
     * @return 执行是否成功
     */
    private boolean doUnmount()
    {
        // 调用卸载数据存储接口
        boolean result = false;
        // A new action object is created for each attempt, so nothing carries over between
        // retries.
        HostSystemAction hostAction = new HostSystemAction();
        try
        {
            // Checking first makes the step idempotent: a datastore that is already unmounted
            // counts as success without a second unmount call.
            if (hostAction.isUnmountedDatastore(vcenterUuid, dataStoreUuid))
            {
                updateProcessDetail("ism.drm.recovery.vsphere.datastore.unmount.already",
                        new String[] {getDataStoreName()});
                logger.debug("the datastore already has been unmounted,datastore=" + getDataStoreName(),
                        90160758784001L);
                return true;
            }
            // Success is recorded only if this call returns without an exception; any exception
            // leaves result false.
            hostAction.unmountDataStoreByUuid(vcenterUuid, getDataStoreUuid());
            result = true;
            logger.debug("unmount ds success by host " + hostMoId + " and ds uuid " + dataStoreName,
                    90160758786988L);
        }
        catch (LegoCheckedException e)
        {
            // A LegoCheckedException carries its own detail, which updateProcessDetail(e) records;
            // other exceptions get the generic unmount-failed key with the datastore name.
            logger.error("unmount datastore by uuid - " + dataStoreUuid + " failed .",
                    e,
                    90160758786989L);
            // 根据异常设置该子Processor的执行结果详情
            updateProcessDetail(e);
        }
        catch (Exception e)
        {
            logger.error("unmount datastore by uuid - " + dataStoreUuid + " failed ."
                    + ExceptionUtil.getErrorMessage(e), 90160758786989L);
            // 当子Processor执行抛出异常卸载数据存储失败时，将该子Processor的执行结果详情赋值为卸载数据存储失败的国际化key值
            updateProcessDetail("ism.drm.recovery.vsphere.datastore.unmount.failed", new String[] {dataStoreName});
        }
        return result;
    }
    
    /**
     * getDataStoreName方法 该方法用于获取数据存储名称
     * 
     * @return String类型dataStoreName
     */
    public String getDataStoreName()
    {
        return dataStoreName;
    }
    
    /**
     * setDataStoreName方法 该方法用于设置dsName值
     * 
     * @param dsName String类型参数
     */
    public void setDataStoreName(String dsName)
    {
        this.dataStoreName = dsName;
    }
    
    /**
     * getDataStoreUuid方法 该方法用于获取数据存储UUID
     * 
     * @return String类型dataStoreUuid
     */
    public String getDataStoreUuid()
    {
        return dataStoreUuid;
    }
    
    /**
     * setDataStoreUuid方法 该方法用于设置数据存储UUID
     * 
     * @param id String类型参数
     */
    public void setDataStoreUuid(String id)
    {
        this.dataStoreUuid = id;
    }
    
    /**
     * setHostMoId方法 该方法用于设置hostMoId参数
     * 
     * @param hostMoId String类型参数
     */
    public void setHostMoId(String hostMoId)
    {
        this.hostMoId = hostMoId;
    }
    
    /**
     * getHostMoId方法 该方法用于获取hostMoId参数
     * 
     * @return hostMoId String类型参数
     */
    public String getHostMoId()
    {
        return hostMoId;
    }
    
    /**
     * getVcenterUuid方法 该方法用于获取vCenterUuid
     * 
     * @return 获取vCenterUuid
     */
    public String getVcenterUuid()
    {
        return vcenterUuid;
    }
    
    /**
     * SetVcenterUuid方法 该方法用于设置vCenterUuid
     * 
     * @param vcenterUuid String类型参数
     */
    public void setVcenterUuid(String vcenterUuid)
    {
        this.vcenterUuid = vcenterUuid;
    }
    
    /**
     * VsUnmountDsClSubProcessor类中的抽象方法
     * 
     * @return 当前类中的名称;
     */
    @Override
    public String getName()
    {
        return this.getClass().getName();
    }
    
    /**
     * generateResultKey方法 该方法用于生成ResultKey
     * 
     * @return resultKey String类型参数
     */
    public String generateResultKey()
    {
        // Keys the result by datastore UUID through RecoveryProcessResult.getStopAppProcResultKey.
        return RecoveryProcessResult.getStopAppProcResultKey(dataStoreUuid);
    }
}
