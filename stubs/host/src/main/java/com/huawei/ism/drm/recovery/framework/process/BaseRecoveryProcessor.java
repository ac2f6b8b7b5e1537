/*
 * Stand-in for the host server's class BaseRecoveryProcessor: the running part of a recovery step
 * (interceptor, execute, status from the result or the sub-steps, result record, saving).
 */
package com.huawei.ism.drm.recovery.framework.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.constant.DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.engine.RecoveryProcessStore;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessSerialExecutor;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.List;
import java.util.Set;

/**
 * Base of the recovery steps: process() runs the interceptor named by the prop "prepareclass",
 * execute(), and records status and result.
 */
public abstract class BaseRecoveryProcessor extends RecoveryProcessor implements IProcessor
{
    private static final long serialVersionUID = 1L;

    private static final Log LOGGER = LogFactory.getInstance(BaseRecoveryProcessor.class);

    private transient RecoveryProcessorContext contextRef;

    private boolean isNeedSave = true;

    private boolean isNeedCreateDetail = true;

    private String[] processNameParams;

    private String[] processDetailParams;

    /**
     * Runs the step.
     *
     * @param context recovery context
     */
    @Override
    public void process(RecoveryProcessorContext context)
    {
        setContextRef(context);
        updateProcessName();
        updateDescription();
        AbstractRecoveryTaskInterceptor interceptor = createInterceptor();
        boolean result;
        try
        {
            if (interceptor != null)
            {
                interceptor.before();
            }
            beforeExecRecoveryProcessor();
            result = execute(context);
        }
        catch (LegoCheckedException e)
        {
            LOGGER.error("recovery step " + getName() + " failed: " + e.getMessage());
            result = failure(e);
        }
        if (!isEnded())
        {
            setProcStatus(result ? RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue()
                : RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
        }
        recordResult();
        endRecoveryProcessor();
        if (interceptor != null)
        {
            interceptor.after();
        }
        if (isNeedSave)
        {
            RecoveryProcessStore.getInstance().updateRecoveryProcessor(this);
        }
    }

    private boolean isEnded()
    {
        int status = getProcStatus();
        return status == RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue()
            || status == RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue()
            || status == RECOVERY_PLAN_EXECUTE_RESULT_E.PART_SUCCESS.getValue();
    }

    private AbstractRecoveryTaskInterceptor createInterceptor()
    {
        String className = getProps() == null ? null : getProps().get("prepareclass");
        if (className == null || className.isEmpty())
        {
            return null;
        }
        try
        {
            Class<?> cls = Class.forName(className, true, getClass().getClassLoader());
            return (AbstractRecoveryTaskInterceptor) cls.getConstructor(BaseRecoveryProcessor.class).newInstance(this);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("cannot create interceptor " + className, e);
        }
    }

    private void recordResult()
    {
        String key;
        try
        {
            key = generateResultKey();
        }
        catch (RuntimeException e)
        {
            // steps that keep no result say so by throwing
            return;
        }
        if (key != null && contextRef != null)
        {
            contextRef.getProcessResult().addProcessResult(key,
                getProcStatus() == RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
        }
    }

    /**
     * Work of the step; by default runs the sub-steps one after the other.
     *
     * @param context recovery context
     * @return true on success
     */
    protected boolean execute(RecoveryProcessorContext context)
    {
        return executeSubProcessor(context);
    }

    /**
     * Key of this step's result in the run's results (null: none).
     *
     * @return key
     */
    protected String generateResultKey()
    {
        return null;
    }

    /**
     * Hook before execute().
     */
    public void beforeExecRecoveryProcessor()
    {
    }

    /**
     * Hook after execute().
     */
    public void endRecoveryProcessor()
    {
    }

    /**
     * Sets the process name from getName().
     */
    public void updateProcessName()
    {
        setProcName(getName());
    }

    /**
     * Sets the process name.
     *
     * @param name name
     */
    public void updateProcessName(String name)
    {
        setProcName(name);
    }

    /**
     * Sets the parameters of the process name.
     *
     * @param params parameters
     */
    public void updateProcessNameParams(String... params)
    {
        this.processNameParams = params;
    }

    public String[] getProcessDetailParams()
    {
        return processDetailParams;
    }

    public String[] getProcessNameParams()
    {
        return processNameParams;
    }

    /**
     * Sets the description (i18n key); by default "<class>.des".
     */
    public void updateDescription()
    {
        setDescription(getClass().getName() + ".des");
    }

    /**
     * Sets the detail from a key and its parameters.
     *
     * @param key detail key
     * @param params parameters
     */
    public void updateProcessDetail(String key, String... params)
    {
        if (!isNeedCreateDetail)
        {
            return;
        }
        setProcDetail(key);
        this.processDetailParams = params;
    }

    /**
     * Sets the detail from an exception.
     *
     * @param e exception
     */
    public void updateProcessDetail(LegoCheckedException e)
    {
        updateProcessDetail("lego.err." + e.getErrorCode(), e.getParameters());
    }

    /**
     * Marks the step successful.
     *
     * @return true
     */
    public boolean success()
    {
        setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
        return true;
    }

    /**
     * Marks the step successful with a detail.
     *
     * @param key detail key
     * @param params parameters
     * @return true
     */
    public boolean success(String key, String... params)
    {
        updateProcessDetail(key, params);
        return success();
    }

    /**
     * Marks the step failed.
     *
     * @return false
     */
    public boolean failure()
    {
        setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
        return false;
    }

    /**
     * Marks the step failed with a detail.
     *
     * @param key detail key
     * @param params parameters
     * @return false
     */
    public boolean failure(String key, String... params)
    {
        updateProcessDetail(key, params);
        return failure();
    }

    /**
     * Marks the step failed by an exception.
     *
     * @param e exception
     * @return false
     */
    public boolean failure(LegoCheckedException e)
    {
        updateProcessDetail(e);
        return failure();
    }

    /**
     * Sets the status from a result.
     *
     * @param result result
     * @return result
     */
    public boolean updateExecuteResult(boolean result)
    {
        return result ? success() : failure();
    }

    /**
     * Ends the step without running anything.
     *
     * @param tip detail
     * @param result result
     * @return result
     */
    protected boolean endRecoveryProcessWithoutProcessor(String tip, boolean result)
    {
        return result ? success(tip) : failure(tip);
    }

    /**
     * Sets the progress of the plan.
     *
     * @param recoveryPlanId plan id
     * @param progressRatio progress 0..100
     */
    protected void updateRecoveryPlanProgress(String recoveryPlanId, int progressRatio)
    {
        RecoveryProcessStore.getInstance().updateRecoveryPlanProgress(recoveryPlanId, progressRatio);
    }

    /**
     * Runs the sub-steps (serially).
     *
     * @param context recovery context
     * @return true when all succeeded
     */
    protected boolean executeSubProcessor(RecoveryProcessorContext context)
    {
        return serialExcuteChildProc(context);
    }

    /**
     * Runs the sub-steps one after the other, in their link order, and sets the status from them.
     *
     * @param context recovery context
     * @return true when all succeeded
     */
    protected boolean serialExcuteChildProc(RecoveryProcessorContext context)
    {
        Set<RecoveryProcessor> children = getChildProc();
        if (children == null || children.isEmpty())
        {
            return true;
        }
        RecoveryProcessSerialExecutor.createRecoveryProcessExecutor(children,
            DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType())).process(context);
        return calcProcessResultBySubProc();
    }

    /**
     * Sets the status from the sub-steps.
     *
     * @return true when the status is SUCCESS
     */
    protected boolean calcProcessResultBySubProc()
    {
        RECOVERY_PLAN_EXECUTE_RESULT_E status = calcProcStatusBySubProc(getChildProc());
        setProcStatus(status.getValue());
        return status == RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS;
    }

    /**
     * Status of a set of steps: SUCCESS when all succeeded (or none), FAILED when none succeeded even
     * partly, PART_SUCCESS otherwise.
     *
     * @param procs steps
     * @return status
     */
    protected RECOVERY_PLAN_EXECUTE_RESULT_E calcProcStatusBySubProc(Set<RecoveryProcessor> procs)
    {
        if (procs == null || procs.isEmpty())
        {
            return RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS;
        }
        int success = 0;
        int part = 0;
        for (RecoveryProcessor proc : procs)
        {
            if (proc.getProcStatus() == RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue())
            {
                success++;
            }
            else if (proc.getProcStatus() == RECOVERY_PLAN_EXECUTE_RESULT_E.PART_SUCCESS.getValue())
            {
                part++;
            }
        }
        if (success == procs.size())
        {
            return RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS;
        }
        return (success + part) == 0 ? RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED
            : RECOVERY_PLAN_EXECUTE_RESULT_E.PART_SUCCESS;
    }

    /**
     * Gives a sub-step this step's type, plan, run, parent and a not-run status.
     *
     * @param proc sub-step
     */
    protected void initProcessor(RecoveryProcessor proc)
    {
        proc.setProcName(proc.getName());
        proc.setProcType(getProcType());
        proc.setPlanId(getPlanId());
        proc.setProcessId(getProcessId());
        proc.setParentProc(this);
        proc.setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
    }

    /**
     * Saved steps of the plan's latest run of a type that are of the given class.
     *
     * @param plan plan
     * @param type execute type
     * @param cls step class
     * @return steps
     */
    protected List<RecoveryProcessor> getRecoveryProcessors(RecoveryPlan plan,
        DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E type, Class<? extends RecoveryProcessor> cls)
    {
        return getRecoveryPlanRecoveryProcessors(plan, type, cls);
    }

    /**
     * Saved steps of the plan's latest run of a type that are of the given class.
     *
     * @param plan plan
     * @param type execute type
     * @param cls step class
     * @return steps
     */
    public static List<RecoveryProcessor> getRecoveryPlanRecoveryProcessors(RecoveryPlan plan,
        DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E type, Class<? extends RecoveryProcessor> cls)
    {
        return RecoveryProcessStore.getInstance().findProcessors(plan.getPlanId(), type.getValue(), cls);
    }

    public RecoveryProcessorContext getContextRef()
    {
        return contextRef;
    }

    public void setContextRef(RecoveryProcessorContext contextRef)
    {
        this.contextRef = contextRef;
    }

    public boolean getIsNeedSave()
    {
        return isNeedSave;
    }

    public void setIsNeedSave(boolean isNeedSave)
    {
        this.isNeedSave = isNeedSave;
    }

    public boolean getIsNeedCreateDetail()
    {
        return isNeedCreateDetail;
    }

    public void setIsNeedCreateDetail(boolean isNeedCreateDetail)
    {
        this.isNeedCreateDetail = isNeedCreateDetail;
    }
}
