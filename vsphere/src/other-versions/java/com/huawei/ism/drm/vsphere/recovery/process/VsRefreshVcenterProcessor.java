/*
 * Refreshes the vCenter tied to the current protect group as one recovery-plan step, then waits
 * for that refresh to finish. execute finds the vCenter uuid and checks that the vCenter and its
 * protocol extension exist. It then submits a background task and polls while the task runs. The
 * task's doWork runs the "Dr_Vsphere" refresh template and writes the shared isComplete and
 * taskResult fields. The submitting thread reads those fields in commitRefreshTask, and
 * calcProcessorRet turns them, with the poll count, into the step's status and detail.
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

import java.util.HashSet;
import java.util.Set;

public class VsRefreshVcenterProcessor extends BaseRecoveryProcessor
{

    private static final long serialVersionUID = 4569490702424968581L;

    private static final Log logger = LogFactory.getInstance(VsRefreshVcenterProcessor.class);

    private static final String PREFIX_STR =
        "com.huawei.ism.drm.vsphere.recovery.process.VsRefreshVcenterProcessor";

    private static final String REFRESH_FAILED = PREFIX_STR + ".failed";

    private static final String REFRESH_TIMEOUT = PREFIX_STR + ".timeout";

    private static final String OTHER_TASK_PROCESSING = PREFIX_STR + ".othertask.processing";

    /**
     * Milliseconds slept between checks of isComplete, so 60 checks wait at most 60 × 15000 ms =
     * 900 s.
     */
    private static final long QUERY_INTERVAL = 15000l;

    // 最多查询60次，每次间隔15秒
    private static final long QUERY_TIMES = 60l;

    /**
     * Set to true by the background task when doWork ends, and read by the polling loop in
     * commitRefreshTask on another thread.
     */
    private boolean isComplete = false;

    /**
     * Starts true and only ever becomes false: the task clears it when the template is missing,
     * processing throws or an error code is returned, and commitRefreshTask clears it if
     * submitting or sleeping throws.
     */
    private boolean taskResult = true;

    /**
     * Returns false with FAILED status and detail "lego.err.1073947394" when the uuid is empty,
     * the vCenter is not found or it has no protocol extension; otherwise the result comes from
     * calcProcessorRet after the refresh wait.
     */
    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        RecoveryPlan plan = context.getRecoveryPlan();
        String planId = plan.getPlanId();
        String vcenterUuid = null;
        ProtectGroup pg = context.getProtectGroup();

        // For snapshot rollback the vCenter comes from the protect group's provider SN, and the
        // group is unlocked before the refresh starts.
        if (getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue())
        {
            vcenterUuid = pg.getPoProviderSN();
            unlockProtectGroup(pg.getUuid());
        }
        else
        {
            // Other execute types read the vCenter uuid from the plan's "PG_DISASTER_HOST"
            // recovery setting for this protect group.
            RecoverySetting setting = RecoveryUtil.getRecoverySetting(planId,
                pg.getUuid(),
                "PG_DISASTER_HOST",
                plan.getRecoverySettings());
            vcenterUuid = setting.getValue();
        }
        if (null == vcenterUuid || vcenterUuid.isEmpty())
        {
            logger.error("uuid is empty, and refreshing Host failed", 90160758786989L);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            updateProcessDetail("lego.err.1073947394", null);
            return false;
        }
        VsphereCenter vCenter = (VsphereCenter)CommonDAOLocator.getMoDao()
            .getMo(VsphereCenter.class, "uuid", vcenterUuid);
        if (null == vCenter)
        {
            logger.error("vCenter(" + vcenterUuid + ") dosen't exist.Failed to refresh.", 90160758786989L);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            updateProcessDetail("lego.err.1073947394", null);
            return false;
        }
        // The extension lookup only gates the refresh here; the result is not used after the null
        // check.
        long moId = vCenter.getMoId();
        NeMgrProtocolExtend extend = NeMgrProtocolExtendServiceUtil.getNeMgrExtendService()
            .findByMoId(moId);
        if (null == extend)
        {
            logger.error("vCenter(" + vcenterUuid + ")'NeMgrProtocolExtend dosen't exist.Failed to refresh.",
                90160777660713L);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            updateProcessDetail("lego.err.1073947394", null);
            return false;
        }
        logger.info("start refresh vcenter:vcenterUuid=" + vcenterUuid + " vcenterName=" + vCenter.getName());
        // Blocks this thread until the task reports completion or the poll limit is reached.
        int counter = commitRefreshTask(vCenter, context);
        return calcProcessorRet(context, vCenter, counter);
    }

    /**
     * Reloads the group by uuid and does nothing if it is missing or not LOCKED; when locked, it
     * unlocks every protect group of the plan and drops the "LockProtectGroup" context attribute.
     */
    private void unlockProtectGroup(String pgUuid)
    {
        IProtectGroupService protectGroupService = (IProtectGroupService)ServiceLocator.getInstance()
            .getService(IProtectGroupService.class);
        ProtectGroup pg = protectGroupService.getProtectGroupByID(pgUuid, false);
        if (null != pg)
        {
            if (pg.getStatus() == DrmEnumDefine.PROTECT_GROUP_STATUS.LOCKED.getStatus())
            {
                IRecoveryProcessHandler recoveryProcessHandler = RecoveryProcessorMgr.getInstance()
                    .getRecoveryProcessHandler();
                recoveryProcessHandler.unlockProtectGroups(getContextRef().getRecoveryPlan()
                    .getProtectGroups());
                getContextRef().removeAttribute("LockProtectGroup");
                logger.info("unlock protectgroup:name=" + pg.getName());
            }
        }
    }

    /**
     * The counter is the number of sleeps taken. If the task finishes during the third sleep, the
     * loop exits with 3; if it never finishes, the loop exits at 60. Any exception, including
     * interruption while sleeping, clears taskResult and returns the count reached so far.
     */
    private int commitRefreshTask(VsphereCenter vCenter, RecoveryProcessorContext context)
    {
        int counter = 0;
        try
        {
            AbstractBackTask task = constructAbBackTask(vCenter, context);
            BackTaskHandler.getInstance().submitTask(task);
            while (!isComplete && counter < QUERY_TIMES)
            {
                counter++;
                Thread.sleep(QUERY_INTERVAL);
            }
        }
        catch (Exception e)
        {
            taskResult = false;
            logger.error("submit task and wait failed" + ExceptionUtil.getErrorMessage(e), 90160758786989L);
        }
        return counter;
    }

    /**
     * Failure is chosen when taskResult is false or the limit was hit. A count of 0 means the loop
     * never slept and gives OTHER_TASK_PROCESSING; 1 to 59 gives REFRESH_FAILED; 60 gives
     * REFRESH_TIMEOUT. The timeout applies even when the task completed during the 60th sleep,
     * because the count is checked before taskResult.
     */
    private boolean calcProcessorRet(RecoveryProcessorContext context, VsphereCenter vCenter, int counter)
    {
        if (!taskResult || counter >= QUERY_TIMES)
        {
            if (counter == 0)
            {
                setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
                updateProcessDetail(OTHER_TASK_PROCESSING, new String[] {vCenter.getName()});
                return false;
            }
            if (counter < QUERY_TIMES)
            {
                setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
                updateProcessDetail(REFRESH_FAILED, new String[] {vCenter.getName()});
                return false;
            }
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            updateProcessDetail(REFRESH_TIMEOUT, new String[] {vCenter.getName()});
            return false;
        }
        // Only after a successful snapshot-rollback refresh are the protect objects of VM type
        // reset.
        if (getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue())
        {
            VsphereRecoveryUtils.getInstance().resetProtectObjectAfterRefresh(context,
                getProcType(),
                DrmEnumDefine.APP_TYPE.VM.getValue());
        }
        setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
        return true;
    }

    /**
     * 创建一个刷新vCenter的子任务
     * 
     * @param vCenter 待刷新的vCenter
     * @param recoveryContext 当前恢复上下文
     * @return 子任务
     */
    private AbstractBackTask constructAbBackTask(final VsphereCenter vCenter,
        final RecoveryProcessorContext recoveryContext)
    {
        // The task record is labelled with the vCenter name and the refresh operation key and is
        // run as "System".
        BackTask bt = BackTaskUtil.buildBackTask(vCenter.getName(),
            "ism.srm.server.vsphere.refresh.operationName",
            "System",
            "",
            null);
        // The task id is the vCenter uuid, and doWork uses it to reload the vCenter instead of
        // using the captured object.
        AbstractBackTask task = new AbstractBackTask(vCenter.getUuid(), bt, true)
        {

            @Override
            protected void doWork()
            {
                VsphereCenter vc = (VsphereCenter)CommonDAOLocator.getMoDao()
                    .getMo(VsphereCenter.class, "uuid", getTaskId());
                AbstractContext context = new RefreshContext(vc);
                // The refresh context carries this task under "refreshTask" for use during
                // processing.
                context.setAttribute("refreshTask", this);
                // Only snapshot rollback forces a refresh of the current protect group, passed as
                // a one-element uuid set.
                if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue() == getProcType())
                {
                    Set<String> pgUuidSet = new HashSet<String>();
                    pgUuidSet.add(recoveryContext.getProtectGroup().getUuid());
                    context.setAttribute("PG_FORCE_REFRESH_SET", pgUuidSet);
                }
                context.setAttribute("PROTECTGROUP_REFRESH_TYPE", "sync");
                CommonTemplate refreshTemplate = CommonTemplateManager.getInstance()
                    .getRefreshTemplateByDeviceType("Dr_Vsphere");
                // Without a template, the task marks itself done and failed before throwing, so
                // the poller stops waiting at once.
                if (refreshTemplate == null)
                {
                    isComplete = true;
                    taskResult = false;
                    throw new LegoCheckedException(127402L);
                }
                // A processing exception is logged and clears taskResult, but the method goes on
                // to check the error code.
                try
                {
                    refreshTemplate.process(context);
                }
                catch (Exception e)
                {
                    logger.error("task excute exception " + ExceptionUtil.getErrorMessage(e), 90160758786989L);
                    taskResult = false;
                }
                // A non-null "icommand:errorcode" left by processing ends the task with that code
                // after marking it done and failed.
                Long errorCode = (Long)context.getAttribute("icommand:errorcode");
                if (errorCode != null)
                {
                    isComplete = true;
                    taskResult = false;
                    throw new LegoCheckedException(errorCode.longValue());
                }
                // Marks completion only; taskResult keeps any earlier false, so a caught
                // processing exception still leads to failure.
                isComplete = true;
            }
        };
        return task;
    }

    @Override
    protected String generateResultKey()
    {
        return this.getClass().getSimpleName();
    }

    @Override
    public void updateDescription()
    {
        // The description is a resource key built from the class-name prefix plus ".des".
        this.setDescription(PREFIX_STR + ".des");
    }
}
