/*
 * Stand-in for the host server's class RecoveryProcessSerialExecutor: runs recovery steps one after
 * the other in their previous/next link order and stops at a failed one.
 */
package com.huawei.ism.drm.recovery.framework.task;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Serial runner of recovery steps.
 */
public class RecoveryProcessSerialExecutor implements IProcessor
{
    private final List<RecoveryProcessor> processors;

    private final DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E type;

    private RecoveryProcessSerialExecutor(List<RecoveryProcessor> processors,
        DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E type)
    {
        this.processors = processors;
        this.type = type;
    }

    /**
     * Runner of the steps in the given type; order = link order (steps without links keep their
     * order in the collection).
     *
     * @param processors steps
     * @param type execute type (null: keep the steps' own)
     * @return runner
     */
    public static RecoveryProcessSerialExecutor createRecoveryProcessExecutor(
        Collection<? extends RecoveryProcessor> processors, DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E type)
    {
        return new RecoveryProcessSerialExecutor(sortByLinks(processors), type);
    }

    /**
     * Runner of the steps in link order.
     *
     * @param processors steps
     * @return runner
     */
    public static RecoveryProcessSerialExecutor createRecoveryProcessExecutorSort(
        Set<? extends RecoveryProcessor> processors)
    {
        return new RecoveryProcessSerialExecutor(sortByLinks(processors), null);
    }

    /**
     * Steps in link order: each head (no previous step in the collection) followed by its next
     * steps, heads in collection order.
     *
     * @param processors steps
     * @return ordered steps
     */
    public static List<RecoveryProcessor> sortByLinks(Collection<? extends RecoveryProcessor> processors)
    {
        Set<RecoveryProcessor> ordered = new LinkedHashSet<RecoveryProcessor>();
        for (RecoveryProcessor proc : processors)
        {
            if (proc.getPreviousProcessor() != null && processors.contains(proc.getPreviousProcessor()))
            {
                continue;
            }
            RecoveryProcessor cur = proc;
            while (cur != null && processors.contains(cur) && ordered.add(cur))
            {
                cur = cur.getNextProcessor();
            }
        }
        ordered.addAll(processors);
        return new ArrayList<RecoveryProcessor>(ordered);
    }

    /**
     * Runs the enabled steps in order (a step of type 0 takes its parent's type); stops after a step whose
     * status is FAILED.
     *
     * @param context recovery context
     */
    @Override
    public void process(RecoveryProcessorContext context)
    {
        for (RecoveryProcessor proc : processors)
        {
            if (!proc.getIsEnabled())
            {
                continue;
            }
            if (type != null)
            {
                proc.setProcType(type.getValue());
            }
            else if (proc.getProcType() == 0 && proc.getParentProc() != null)
            {
                proc.setProcType(proc.getParentProc().getProcType());
            }
            ((IProcessor) proc).process(context);
            if (proc.getProcStatus() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue())
            {
                return;
            }
        }
    }

    public List<RecoveryProcessor> getProcessors()
    {
        return processors;
    }
}
