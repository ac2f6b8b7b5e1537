/*
 * Runs the recovery-plan step that refreshes the vCenter behind a protection group and blocks
 * until the refresh ends or times out. execute resolves the vCenter uuid, looks up the vCenter and
 * its protocol extension, and then calls commitRefreshTask. That method submits the background
 * task built by constructAbBackTask and polls it every 15 s, at most 60 times. The task's doWork
 * runs the "Dr_Vsphere" refresh template and reports back only through the shared isComplete and
 * taskResult fields. calcProcessorRet then turns those flags and the poll count into the step
 * status and detail message.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.base.sdk.model.NeMgrProtocolExtend;
import com.huawei.ism.cbb.base.task.AbstractBackTask;
import com.huawei.ism.cbb.base.task.BackTaskHandler;
import com.huawei.ism.cbb.base.task.BackTaskUtil;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.cbb.discover.commons.RefreshContext;
import com.huawei.ism.cbb.discover.framework.AbstractContext;
import com.huawei.ism.cbb.discover.framework.CommonTemplate;
import com.huawei.ism.cbb.discover.framework.CommonTemplateManager;
import com.huawei.ism.drm.base.util.NeMgrProtocolExtendServiceUtil;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoverySetting;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.service.IProtectGroupService;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.RecoveryProcessorMgr;
import com.huawei.ism.drm.recovery.process.IRecoveryProcessHandler;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.util.RecoveryUtil;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.lego.cbb.backtask.sdk.model.BackTask;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VsRefreshVcenterProcessor extends BaseRecoveryProcessor
{
    
    private static final long serialVersionUID = 4569490702424968581L;
    
    private static final Log logger = LogFactory.getInstance(VsRefreshVcenterProcessor.class);
    
    /**
     * This prefix forms the three detail-message keys below and the description key built in
     * updateDescription. Each message key is passed to updateProcessDetail with the vCenter name
     * as its one argument.
     */
    private static final String PREFIX_STR =
        "com.huawei.ism.drm.vsphere.recovery.process.VsRefreshVcenterProcessor";
    
    private static final String REFRESH_FAILED =
        PREFIX_STR+".failed";
    
    private static final String REFRESH_TIMEOUT =
        PREFIX_STR+".timeout";
    
    private static final String OTHER_TASK_PROCESSING =
        PREFIX_STR+".othertask.processing";
    
    /** 时间间隔，每15s查一次 **/
    private static final long QUERY_INTERVAL = 15 * 1000;
    
    /** 查询结束标志 60次15s=15min**/
    private static final long QUERY_TIMES = 60;
    
    /** 异步任务是否执行完 **/
    private boolean isComplete = false;
    
    /** 异步任务执行结果 **/
    private boolean taskResult = true;
	
    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        RecoveryPlan plan = context.getRecoveryPlan();
        String planId = plan.getPlanId();
        ProtectGroup pg = context.getProtectGroup();
        
        String vcenterUuid;
        // For the two rollback types, the vCenter comes from the protection group, and the group
        // is handed to unlockProtectGroup. Every other type reads it from the PG_DISASTER_HOST
        // recovery setting of this plan and group.
        if( getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue() 
        	|| getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.VM_ROLLBACK.getValue())
        {
        	//获取保护组所属的vCenter
        	vcenterUuid = pg.getPoProviderSN();
        	
        	unlockProtectGroup(pg.getUuid());
        }
        else
        {
        	//根据targetHostUuid 获取目标vCenter id
        	RecoverySetting setting = RecoveryUtil.getRecoverySetting(planId, pg.getUuid(), 
        			"PG_DISASTER_HOST", plan.getRecoverySettings());
        	
        	vcenterUuid = setting.getValue();
        }
        
        // A null or empty uuid fails the step early. The same generic detail key is used when the
        // vCenter or its protocol extension is missing.
        if (null == vcenterUuid || vcenterUuid.isEmpty())
        {
            logger.error("uuid is empty, and refreshing Host failed", 90160758786989L);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            updateProcessDetail("lego.err.1073947394", null);
            return false;
        }
        
        // 获取vcenter
        VsphereCenter vCenter =
            (VsphereCenter)CommonDAOLocator.getMoDao()
                .getMo(VsphereCenter.class, "uuid", vcenterUuid);
        if (null == vCenter)
        {
            logger.error("vCenter(" + vcenterUuid
                + ") dosen't exist.Failed to refresh.", 90160758786989L);
            
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            updateProcessDetail("lego.err.1073947394", null);
            return false;
        }
        
        //获取vCenter对应的host 
        long moId = vCenter.getMoId();
        // Only the presence of the extension is checked here; its content is not used further in
        // this step.
        NeMgrProtocolExtend extend =
            NeMgrProtocolExtendServiceUtil.getNeMgrExtendService().findByMoId(moId);
        if (null == extend)
        {
            logger.error("vCenter(" + vcenterUuid
                + ")'NeMgrProtocolExtend dosen't exist.Failed to refresh.", 90160777660713L);
            
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            updateProcessDetail("lego.err.1073947394", null);
            return false;
        }
        logger.info("start refresh vcenter:vcenterUuid=" + vcenterUuid
            + " vcenterName=" + vCenter.getName());
        
        // 检查vCenter刷新任务,创建并提交异步任务
        int counter = commitRefreshTask(vCenter, context);
        
        return calcProcessorRet(context, vCenter, counter);
    }
    
    /**
     * 快照容灾回退流程解锁保护组
     * @param pgUuid
     */
    private void unlockProtectGroup(String pgUuid)
    {
        IProtectGroupService protectgroupService =
            (IProtectGroupService)ServiceLocator.getInstance()
                .getService(IProtectGroupService.class);
        // The group is reloaded by uuid, and nothing happens if it is not found or its stored
        // status is not LOCKED.
        ProtectGroup pg = protectgroupService.getProtectGroupByID(pgUuid, false);
        if(null != pg)
        {
            if(pg.getStatus() == DrmEnumDefine.PROTECT_GROUP_STATUS.LOCKED.getStatus())
            {
                IRecoveryProcessHandler recoveryProcessHandler = RecoveryProcessorMgr.getInstance().getRecoveryProcessHandler();
                // All protection groups of the recovery plan are unlocked, not only the one looked
                // up. The context's "LockProtectGroup" attribute is then dropped.
                recoveryProcessHandler.unlockProtectGroups(getContextRef().getRecoveryPlan().getProtectGroups());
                getContextRef().removeAttribute("LockProtectGroup");
                logger.info("unlock protectgroup:name="+pg.getName());
            }
        }

    }
    
    /**
     * 提交异步刷新任务，并等待任务完成或超时
     * @param vCenter
     * @param context
     * @return counter 任务查询次数
     */
    private int commitRefreshTask(VsphereCenter vCenter, RecoveryProcessorContext context)
    {
        int counter = 0;
        try
        {
            // 提交任务，等待
            AbstractBackTask task = constructAbBackTask(vCenter, context);
            // From here on, the only link to the running task is the pair of fields isComplete and
            // taskResult, which doWork sets.
            BackTaskHandler.getInstance().submitTask(task);
            
            // isComplete is checked before the counter. If the task ends during the third sleep,
            // the loop exits with counter 3. If it ends before the first check, counter stays 0.
            while (true)
            {
                if (isComplete)
                {
                    break;
                }
                // The counter reaches 60 only after 60 sleeps of 15 s, which is 15 minutes.
                if (counter >= QUERY_TIMES)
                {
                    break;
                }
                
                counter++;
                Thread.sleep(QUERY_INTERVAL);
            }
        }
        catch (Exception e)
        {
            // Any failure here, including an interrupted sleep or a failed submit, marks the
            // refresh failed. The counter keeps the value it had reached.
            taskResult = false;
            logger.error("submit task and wait failed"
                + ExceptionUtil.getErrorMessage(e), 90160758786989L);
        }
        
        return counter;
    }
    
    /**
     * vcenter刷新处理器返回值
     * 
     * @param context
     * @param vCenter
     * @param counter 异步任务查询次数
     */
    private boolean calcProcessorRet(RecoveryProcessorContext context, VsphereCenter vCenter, int counter)
    {
        // Success needs both a true taskResult and fewer than 60 polls. Only SNAPSHOT_ROLLBACK
        // then also resets the protected-object data, and VM_ROLLBACK does not.
        if (taskResult && counter < QUERY_TIMES)
        {
            if (getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue())
            {
                // 资源回退容灾刷新vcenter成功后，更新受保护对象信息
                VsphereRecoveryUtils.getInstance().resetProtectObjectAfterRefresh(context, getProcType(),
                        DrmEnumDefine.APP_TYPE.VM.getValue());
            }
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
            return true;
        }
        else
        {
            // A failure with zero polls, whether from the task or from an exception before the
            // loop, is reported with the other-task-processing message.
            if (counter == 0)
            {
                setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
                updateProcessDetail(OTHER_TASK_PROCESSING, new String[] { vCenter.getName() });
                return false;
            }
            else if (counter < QUERY_TIMES)
            {
                // A counter from 1 to 59 with a false taskResult is reported as a refresh failure.
                setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
                updateProcessDetail(REFRESH_FAILED, new String[] { vCenter.getName() });
                return false;
            }
            else
            {
                // A counter of 60 is reported as a timeout whatever taskResult holds.
                setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
                updateProcessDetail(REFRESH_TIMEOUT, new String[] { vCenter.getName() });
                return false;
            }
        }
    }
    
    /**
     * 检查vCenter刷新任务,创建异步任务
     * 
     * @param vCenter 数据源
     * @param recoveryContext
     */
    private AbstractBackTask constructAbBackTask(VsphereCenter vCenter, final RecoveryProcessorContext recoveryContext)
    {
        // The back task is labelled with the vCenter name and the refresh operation-name key,
        // under the user "System".
        BackTask bt =
            BackTaskUtil.buildBackTask(vCenter.getName(),
                "ism.srm.server.vsphere.refresh.operationName", "System", "", null);
        
        // The task id is the vCenter uuid. doWork reads it back through getTaskId to reload the
        // vCenter inside the task.
        AbstractBackTask task = new AbstractBackTask(vCenter.getUuid(), bt, true)
        {
            protected void doWork()
            {
                VsphereCenter vc = (VsphereCenter)CommonDAOLocator.getMoDao().getMo(
                        VsphereCenter.class, "uuid", getTaskId());
                
                AbstractContext context = new RefreshContext(vc);
                
                // Storing the task under "refreshTask" lets code run by the template reach the
                // running task.
                context.setAttribute("refreshTask", this);
                
                //如果是资源回退和虚机回退,需要强制刷新保护组
                List<Integer> forceRefreshExecuteType = Arrays.asList(
                		DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue(),
                		DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.VM_ROLLBACK.getValue());
                // getProcType here is the enclosing processor's execute type. For both rollback
                // types, only this context's protection group is put in the force-refresh set.
                if(forceRefreshExecuteType.contains(getProcType()))
                {
                	Set<String> pgUuidSet = new HashSet<String>();
                    pgUuidSet.add(recoveryContext.getProtectGroup().getUuid());
                    context.setAttribute("PG_FORCE_REFRESH_SET", pgUuidSet);
                }
                // The protection-group refresh type is always set to "sync" for this task.
                context.setAttribute("PROTECTGROUP_REFRESH_TYPE", "sync");
                
                CommonTemplate refreshTemplate =
                    CommonTemplateManager.getInstance().getRefreshTemplateByDeviceType(
                        "Dr_Vsphere");
                
                // Both flags are set before the throw, because the waiting thread sees nothing but
                // these fields and would otherwise poll until the timeout.
                if (refreshTemplate == null)
                {
                    isComplete = true;
                    taskResult = false;
                    throw new LegoCheckedException(127402L);
                }
                
                try
                {
                    // An exception from the template is logged and clears taskResult. isComplete
                    // is still set below, so polling stops at its next check.
                    refreshTemplate.process(context);
                }
                catch (Exception e)
                {
                    logger.error("task excute exception "
                        + ExceptionUtil.getErrorMessage(e), 90160758786989L);
                    taskResult = false;
                }
                
                // An error code left in the context by the template marks the task complete and
                // failed. It is then raised with that same code.
                Long errorCode = (Long)context.getAttribute("icommand:errorcode");
                if (errorCode != null)
                {
                    isComplete = true;
                    taskResult = false;
                    throw new LegoCheckedException(errorCode.longValue());
                }
                
                // taskResult is left as it stands here: true unless the template threw or an
                // earlier run had cleared it.
                isComplete = true;
            }
        };
        
        return task;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String generateResultKey()
    {
        // The result key is the simple class name, "VsRefreshVcenterProcessor".
        return this.getClass().getSimpleName();
        
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void updateDescription()
    {
        // The description key is PREFIX_STR followed by ".des".
        setDescription(PREFIX_STR+".des");
    }
}
