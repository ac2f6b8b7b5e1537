/*
 * Runs the vSphere VM start or snapshot-rollback step of a recovery plan as a parent processor
 * over four child processors. On first run it builds a linked chain of children (init VMs,
 * configure resources, configure VMs, start VMs), saves it and runs it serially. Its own status
 * comes from the children's statuses, ignoring the VM-configuration child. For a snapshot rollback
 * that did not fully succeed, it may unlock the protection group, then submits a background
 * vCenter refresh and polls a flag the task sets. The vCenter UUID is resolved before the children
 * are built, because each child is given a copy.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.cbb.base.task.AbstractBackTask;
import com.huawei.ism.cbb.base.task.BackTaskHandler;
import com.huawei.ism.cbb.base.task.BackTaskUtil;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.cbb.discover.commons.RefreshContext;
import com.huawei.ism.cbb.discover.framework.AbstractContext;
import com.huawei.ism.cbb.discover.framework.CommonTemplate;
import com.huawei.ism.cbb.discover.framework.CommonTemplateManager;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.constant.DrmEnumDefine.PROTECT_GROUP_STATUS;
import com.huawei.ism.drm.constant.DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E;
import com.huawei.ism.drm.constant.DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.model.RecoverySetting;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.service.IProtectGroupService;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.RecoveryProcessorMgr;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessSerialExecutor;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.IRecoveryProcessHandler;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.util.RecoveryUtil;
import com.huawei.ism.drm.virtualization.recovery.tools.RecoveryToolsUtil;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.lego.cbb.backtask.sdk.model.BackTask;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.CommonUtil;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VsCfgStartVmProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 44990937689533101L;

    private static final Log logger = LogFactory.getInstance(VsCfgStartVmProcessor.class);

    /**
     * Poll interval in milliseconds; with QUERY_TIMES the wait for a refresh is capped at 60 ×
     * 15000 ms = 15 minutes.
     */
    private static final long QUERY_INTERVAL = 15000L;

    private static final long QUERY_TIMES = 60L;

    /**
     * Shared between threads: the refresh task's doWork sets it through setRefreshComplete, and
     * refreshVcenter's polling loop reads it.
     */
    private boolean isComplete = false;

    /**
     * Resolved once by initVcenterUuid, copied into every child, and used to look up the
     * VsphereCenter to refresh.
     */
    private String vcenterUuid;

    /**
     * Called from the anonymous refresh task, which runs on the back-task handler rather than the
     * caller's thread.
     */
    protected void setRefreshComplete(boolean arg)
    {
        isComplete = arg;
    }

    /**
     * Returns false only when the final status is FAILED or PART_SUCCESS; any other status,
     * including one left by a refresh that timed out, returns true.
     */
    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        // 初始化本地变量
        initVcenterUuid();
        
        // Step 0.如果子步骤列表为空，则更新为子步骤列表
        if (VerifyUtil.isEmpty(getChildProc()))
        {
            // Children are built only when none exist, so a processor that already has children
            // keeps them and is not rebuilt or saved again.
            updateSubProcessors();
        }

        // 子步骤列表仍为空则报错
        if (VerifyUtil.isEmpty(getChildProc()))
        {
            logger.error("subprocessors is empty.", 90160758786989L);
            this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            return false;
        }

        // Step 1.执行子流程
        RECOVERY_PLAN_EXECUTE_TYPE_E type = DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(this.getProcType());
        // The executor gets the child set together with this processor's execute type, so the
        // children run under the same type as the parent.
        IProcessor recoveryTemplate = RecoveryProcessSerialExecutor.createRecoveryProcessExecutor(getChildProc(), type);

        // 执行出错
        if (null == recoveryTemplate)
        {
            // 无法创建子流程执行器，抛出异常
            throw new LegoCheckedException(1073947394L);
        }

        // Children run with the same context object, so attributes they set are visible to
        // refreshVcenter afterwards.
        recoveryTemplate.process(context);

        // Step 2.根据子流程的完成情况更新父流程的状态
        calcStatusBySubProc();

        // Step 3.刷新Vcenter
        refreshVcenter(context);
        
        // Step 4.根据本处理器的状态返回执行结果
        if (RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue() == getProcStatus()
                || RECOVERY_PLAN_EXECUTE_RESULT_E.PART_SUCCESS.getValue() == getProcStatus())
        {
            return false;
        }
        return true;
    }

    /**
     * Any VsCfgVmsProcessor child is skipped. For example, if init, resource and start succeed but
     * VM configuration fails, the status is computed from the three successes only.
     */
    private void calcStatusBySubProc()
    {
        // Step 0.只计算刷新前的子步骤的状态
        Set<RecoveryProcessor> childSet = new HashSet<RecoveryProcessor>();
        for (RecoveryProcessor proc : getChildProc())
        {
            if (proc instanceof VsCfgVmsProcessor)
            {
                continue;
            }
            childSet.add(proc);
        }

        // Step 1.根据子步骤的执行结果，更新自己的结果
        RECOVERY_PLAN_EXECUTE_RESULT_E procStatus = this.calcProcStatusBySubProc(childSet);

        this.setProcStatus(procStatus.getValue());
    }

    /**
     * Refreshes only for a snapshot rollback whose status is not SUCCESS, and only if the plan's
     * VsInitVmsProcessor exists and did not fail. The unlock happens only when that init step
     * succeeded.
     */
    private void refreshVcenter(RecoveryProcessorContext context)
    {
        // Step 0.只有执行快照点回退策略时，才增加刷新vcenter步骤
        if (RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue() != getProcType())
        {
            return;
        }

        // Step 1.若当前处理已成功，直接返回
        if (RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == this.getProcStatus())
        {
            return;
        }

        // Step 2.若前序处理初始化失败，则不刷新
        List<RecoveryProcessor> processors = getRecoveryProcessors(getContextRef().getRecoveryPlan(),
            DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()), VsInitVmsProcessor.class);

        if (VerifyUtil.isEmpty(processors))
        {
            return;
        }
        // Only the first VsInitVmsProcessor found for this plan and type decides whether the
        // refresh goes ahead.
        RecoveryProcessor processor = CommonUtil.getFirstElement(processors);
        if (processor == null)
        {
            return;
        }

        if (RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue() == processor.getProcStatus())
        {
            return;
        }
        // 解锁保护组
        if (RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == processor.getProcStatus())
        {
            // The protection group is taken from the context, not from the plan.
            unlockProtectGroup(context.getProtectGroup().getUuid());
        }

        // Step 3.提交刷新任务
        VsphereCenter vCenter = CommonDAOLocator.getMoDao().getMo(VsphereCenter.class, "uuid", vcenterUuid);
        if (null == vCenter)
        {
            logger.error("vCenter(" + vcenterUuid + ") dosen't exist.Failed to refresh.", 90160758786989L);
            this.setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            // Records the error key in the process detail, so the failure shows up beside the
            // FAILED status.
            updateProcessDetail("lego.err.1073947394", null);
            return;
        }

        // 构造刷新任务，并提交任务
        try
        {
            int counter = 0;
            AbstractBackTask task = constructAbBackTask(vCenter, context);
            // The task runs asynchronously; this thread learns the result only through isComplete.
            BackTaskHandler.getInstance().submitTask(task);

            // Step 4.等待刷新任务结束
            while (isComplete != true && counter < QUERY_TIMES)
            {
                counter++;
                Thread.sleep(QUERY_INTERVAL);
            }
        }
        catch (Exception e)
        {
            logger.error("submit task and wait failed " + ExceptionUtil.getErrorMessage(e), 90160758786989L);
        }

        // 刷新完成后再Set状态
        if (isComplete == true)
        {
            RecoveryToolsUtil.getInstance().setPoRecoveryStatusAfterRefresh(getContextRef(), getProcType(),
                DrmEnumDefine.APP_TYPE.VM.getValue());
        }
        
    }

    /**
     * Checks only the given group for LOCKED, but then unlocks every protection group of the plan
     * and drops the LockProtectGroup attribute from the context.
     */
    private void unlockProtectGroup(String pgUuid)
    {
        IProtectGroupService poService = ServiceLocator.getInstance().getService(IProtectGroupService.class);
        ProtectGroup pg = poService.getProtectGroupByID(pgUuid, false);
        if (null != pg && pg.getStatus() == PROTECT_GROUP_STATUS.LOCKED.getStatus())
        {
            IRecoveryProcessHandler recoveryProcessHandler = RecoveryProcessorMgr.getInstance()
                .getRecoveryProcessHandler();
            recoveryProcessHandler.unlockProtectGroups(getContextRef().getRecoveryPlan().getProtectGroups());
            getContextRef().removeAttribute("LockProtectGroup");
            logger.info("unlock protectgroup:name=" + pg.getName());
        }
    }

    /**
     * A HashSet keeps no order, so the run sequence is held by the previous/next links: init, then
     * resources, then VM configuration, then start.
     */
    private void updateSubProcessors()
    {
        Set<RecoveryProcessor> subProcSet = new HashSet<RecoveryProcessor>();

        // 容灾VMWare快照回退与启动容灾VM的子流程一样
        VsInitVmsProcessor initVmsProc = new VsInitVmsProcessor();
        initProc(initVmsProc);
        initVmsProc.setVcenterUuid(vcenterUuid);
        initVmsProc.setPreviousProcessor(null);
        subProcSet.add(initVmsProc);
        
        VsCfgResForVmsProcessor resProc = new VsCfgResForVmsProcessor();
        initProc(resProc);
        resProc.setVcenterUuid(vcenterUuid);
        initVmsProc.setNextProcessor(resProc);
        resProc.setPreviousProcessor(initVmsProc);
        subProcSet.add(resProc);

        VsCfgVmsProcessor cfgVmsProc = new VsCfgVmsProcessor();
        initProc(cfgVmsProc);
        cfgVmsProc.setVcenterUuid(vcenterUuid);
        cfgVmsProc.setPreviousProcessor(resProc);
        resProc.setNextProcessor(cfgVmsProc);
        subProcSet.add(cfgVmsProc);
        
        VsStartVmsProcessor startVmsProc = new VsStartVmsProcessor();
        initProc(startVmsProc);
        startVmsProc.setVcenterUuid(vcenterUuid);
        startVmsProc.setPreviousProcessor(cfgVmsProc);
        startVmsProc.setNextProcessor(null);
        cfgVmsProc.setNextProcessor(startVmsProc);
        subProcSet.add(startVmsProc);

        setChildProc(subProcSet);

        // 更新子流程信息到数据库中
        IRecoveryProcessService poService = ServiceLocator.getInstance().getService(IRecoveryProcessService.class);
        // Saves this processor together with its new children, so a later execute finds them
        // already built.
        poService.updateRecoveryProcessor(this);
    }

    /**
     * Each child gets this processor's type, plan id and process id, and starts in OTHER status,
     * meaning not yet run.
     */
    private void initProc(RecoveryProcessor proc)
    {
        proc.setProcName(proc.getName());
        proc.setProcType(getProcType());
        proc.setPlanId(getPlanId());
        proc.setProcessId(getProcessId());
        proc.setParentProc(this);
        proc.setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
    }

    /**
     * 生成结果Key值
     * 
     * @return 当前类的简单类名
     */
    @Override
    protected String generateResultKey()
    {
        // Yields "VsCfgStartVmProcessor" for this class, or a subclass's own simple name.
        return this.getClass().getSimpleName();
    }

    /**
     * The task id is the vCenter UUID, and doWork reloads the vCenter by that id instead of
     * reusing the passed object.
     */
    private AbstractBackTask constructAbBackTask(VsphereCenter vCenter, final RecoveryProcessorContext recoveryContext)
    {
        BackTask bt = BackTaskUtil.buildBackTask(vCenter.getName(),
            "ism.srm.server.vsphere.refresh.operationName",
            "System",
            "",
            null);

        AbstractBackTask task = new AbstractBackTask(vCenter.getUuid(), bt, true)
        {
            @Override
            protected void doWork()
            {
                VsphereCenter vc = CommonDAOLocator.getMoDao().getMo(VsphereCenter.class, "uuid", getTaskId());
                AbstractContext context = new RefreshContext(vc);
                context.setAttribute("refreshTask", this);
                // refreshVcenter only submits for snapshot rollback, so this branch always holds
                // on that path and forces a refresh of the context's protection group.
                if (RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue() == VsCfgStartVmProcessor.this.getProcType())
                {
                    Set<String> pgUuidSet = new HashSet<String>();
                    pgUuidSet.add(recoveryContext.getProtectGroup().getUuid());
                    context.setAttribute("PG_FORCE_REFRESH_SET", pgUuidSet);
                }
                
                CommonTemplate refreshTemplate = CommonTemplateManager.getInstance()
                    .getRefreshTemplateByDeviceType("Dr_Vsphere");
                if (refreshTemplate == null)
                {
                    // Sets the flag before throwing so the polling loop stops right away instead
                    // of waiting out its full time.
                    VsCfgStartVmProcessor.this.setRefreshComplete(true);
                    throw new LegoCheckedException(127402L);
                }
                try
                {
                    refreshTemplate.process(context);
                }
                catch (Exception e)
                {
                    // A refresh exception is only logged; the error-code check below decides
                    // whether the task fails.
                    VsCfgStartVmProcessor.logger.error("refresh vcenter task excute exception " + ExceptionUtil.getErrorMessage(e), 90160758786989L);
                }
                // An error code left in the context fails the task before the flag is set, so the
                // caller waits until timeout.
                Long errorCode = (Long)context.getAttribute("icommand:errorcode");
                if (errorCode != null)
                {
                    throw new LegoCheckedException(errorCode.longValue());
                }

                VsCfgStartVmProcessor.this.setRefreshComplete(true);
            }
        };
        return task;
    }

    /**
     * Only fills an empty UUID, so a value already set is kept.
     */
    private void initVcenterUuid()
    {
        if (VerifyUtil.isEmpty(vcenterUuid))
        {
            RecoveryProcessorContext context = getContextRef();
            RecoveryPlan recoveryPlan = context.getRecoveryPlan();
            ProtectGroup pg = context.getProtectGroup();
            
            if (this.getProcType() == RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue())
            {
                // 快照点回退，目标服务器ID对应POProviderSN
                vcenterUuid = pg.getPoProviderSN();
            }
            else
            {
                // 非快照点回退，获取目标服务器ID对应的配置
                RecoverySetting setting = RecoveryUtil.getRecoverySetting(recoveryPlan.getPlanId(), pg.getUuid(),
                        "PG_DISASTER_HOST", recoveryPlan.getRecoverySettings());
                // The PG_DISASTER_HOST recovery setting of this plan and protection group names
                // the target vCenter.
                vcenterUuid = setting.getValue();
            }
        }
    }

    @Override
    public void updateDescription()
    {
        // Sets a resource key, not literal text.
        setDescription("com.huawei.ism.drm.vsphere.recovery.process.VsCfgStartVmProcessor.des");
    }
}
