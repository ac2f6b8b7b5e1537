/*
 * Stand-in for the host server's recovery step storage (IRecoveryProcessService): keeps, per plan
 * and execute type, the steps of the latest run and the saved sub-steps of each step, in memory.
 */
package com.huawei.ism.drm.recovery.framework.engine;

import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In-memory storage of recovery steps.
 */
public final class RecoveryProcessStore implements IRecoveryProcessService
{
    private static final RecoveryProcessStore INSTANCE = new RecoveryProcessStore();

    private final Map<String, List<RecoveryProcessor>> runs = new HashMap<String, List<RecoveryProcessor>>();

    private final Map<String, Set<RecoveryProcessor>> savedChildren = new HashMap<String, Set<RecoveryProcessor>>();

    private final Map<String, Integer> progress = new HashMap<String, Integer>();

    private RecoveryProcessStore()
    {
    }

    public static RecoveryProcessStore getInstance()
    {
        return INSTANCE;
    }

    private static String runKey(String planId, int type)
    {
        return planId + "#" + type;
    }

    /**
     * Starts a run: its steps replace those of the plan's previous run of that type.
     *
     * @param planId plan id
     * @param type execute type value
     * @param steps top-level steps
     */
    public synchronized void startRun(String planId, int type, List<RecoveryProcessor> steps)
    {
        runs.put(runKey(planId, type), new ArrayList<RecoveryProcessor>(steps));
        progress.put(planId, 0);
    }

    @Override
    public synchronized boolean updateRecoveryProcessor(RecoveryProcessor processor)
    {
        Set<RecoveryProcessor> children = processor.getChildProc();
        savedChildren.put(processor.getProcId(),
            children == null ? new LinkedHashSet<RecoveryProcessor>() : new LinkedHashSet<RecoveryProcessor>(children));
        if (processor.getParentProc() == null && processor.getPlanId() != null)
        {
            List<RecoveryProcessor> steps = runs.computeIfAbsent(runKey(processor.getPlanId(), processor.getProcType()),
                k -> new ArrayList<RecoveryProcessor>());
            if (!steps.contains(processor))
            {
                steps.add(processor);
            }
        }
        return true;
    }

    @Override
    public synchronized void deleteRecoveryProcessor(RecoveryProcessor processor)
    {
        for (List<RecoveryProcessor> steps : runs.values())
        {
            steps.remove(processor);
        }
        for (Set<RecoveryProcessor> children : savedChildren.values())
        {
            children.remove(processor);
        }
        savedChildren.remove(processor.getProcId());
    }

    @Override
    public synchronized void deleteSubRecoveryProcessor(String procId)
    {
        savedChildren.remove(procId);
    }

    @Override
    public synchronized void updateRecoveryPlanProgress(String planId, int value)
    {
        progress.put(planId, value);
    }

    /**
     * Progress of the plan's current run.
     *
     * @param planId plan id
     * @return progress 0..100, or null
     */
    public synchronized Integer getProgress(String planId)
    {
        return progress.get(planId);
    }

    /**
     * Top-level steps of the plan's latest run of a type.
     *
     * @param planId plan id
     * @param type execute type value
     * @return steps (empty when none)
     */
    public synchronized List<RecoveryProcessor> getRun(String planId, int type)
    {
        List<RecoveryProcessor> steps = runs.get(runKey(planId, type));
        return steps == null ? new ArrayList<RecoveryProcessor>() : new ArrayList<RecoveryProcessor>(steps);
    }

    /**
     * Saved steps (any depth) of the plan's latest run of a type that are of the given class.
     *
     * @param planId plan id
     * @param type execute type value
     * @param cls class
     * @return steps
     */
    public synchronized List<RecoveryProcessor> findProcessors(String planId, int type,
        Class<? extends RecoveryProcessor> cls)
    {
        List<RecoveryProcessor> found = new ArrayList<RecoveryProcessor>();
        collect(runs.get(runKey(planId, type)), cls, found);
        return found;
    }

    private void collect(Iterable<RecoveryProcessor> steps, Class<? extends RecoveryProcessor> cls,
        List<RecoveryProcessor> found)
    {
        if (steps == null)
        {
            return;
        }
        for (RecoveryProcessor step : steps)
        {
            if (cls.isInstance(step))
            {
                found.add(step);
            }
            collect(savedChildren.get(step.getProcId()), cls, found);
        }
    }
}
