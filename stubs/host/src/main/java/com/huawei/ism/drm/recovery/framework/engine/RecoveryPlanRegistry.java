/*
 * Stand-in for the host server's recovery plan service (IRecoveryPlanService) and plan-level
 * handler (IRecoveryProcessHandler): plans, their storage recovery tasks and protect group locks,
 * held in memory as registered by the host.
 */
package com.huawei.ism.drm.recovery.framework.engine;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryPlanService;
import com.huawei.ism.drm.recovery.process.IRecoveryProcessHandler;
import com.huawei.ism.drm.recovery.task.RecoveryTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registered recovery plans.
 */
public final class RecoveryPlanRegistry implements IRecoveryPlanService, IRecoveryProcessHandler
{
    private static final RecoveryPlanRegistry INSTANCE = new RecoveryPlanRegistry();

    private final Map<String, RecoveryPlan> plans = new HashMap<String, RecoveryPlan>();

    private final Map<String, List<RecoveryTask>> tasks = new HashMap<String, List<RecoveryTask>>();

    private final Map<String, Integer> lockedGroups = new HashMap<String, Integer>();

    private RecoveryPlanRegistry()
    {
    }

    public static RecoveryPlanRegistry getInstance()
    {
        return INSTANCE;
    }

    /**
     * Registers (or replaces) a plan.
     *
     * @param plan plan
     */
    public synchronized void addPlan(RecoveryPlan plan)
    {
        plans.put(plan.getPlanId(), plan);
    }

    /**
     * Sets the storage recovery tasks of a plan.
     *
     * @param planId plan id
     * @param planTasks tasks
     */
    public synchronized void setRecoveryTasks(String planId, List<RecoveryTask> planTasks)
    {
        tasks.put(planId, new ArrayList<RecoveryTask>(planTasks));
    }

    @Override
    public synchronized RecoveryPlan getRecoveryPlan(String planId)
    {
        return plans.get(planId);
    }

    @Override
    public synchronized boolean isUsedHostGroupByRp(String hostGroupUuid)
    {
        for (RecoveryPlan plan : plans.values())
        {
            for (String key : new String[] {"recoveryHosts", "testHosts"})
            {
                String hosts = plan.getGlobalSettings().get(key);
                if (hosts != null && hosts.contains("\"" + hostGroupUuid + "\""))
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public synchronized Collection<RecoveryTask> getRecoveryTasks(RecoveryPlan plan)
    {
        List<RecoveryTask> planTasks = tasks.get(plan.getPlanId());
        return planTasks == null ? new ArrayList<RecoveryTask>() : new ArrayList<RecoveryTask>(planTasks);
    }

    /**
     * Locks the protect groups for a run (status LOCKED; the status before is kept for the unlock).
     *
     * @param groups groups
     */
    public synchronized void lockProtectGroups(Set<ProtectGroup> groups)
    {
        for (ProtectGroup pg : groups)
        {
            lockedGroups.putIfAbsent(pg.getUuid(), pg.getStatus());
            pg.setStatus(DrmEnumDefine.PROTECT_GROUP_STATUS.LOCKED.getStatus());
        }
    }

    @Override
    public synchronized void unlockProtectGroups(Set<ProtectGroup> groups)
    {
        for (ProtectGroup pg : groups)
        {
            Integer before = lockedGroups.remove(pg.getUuid());
            if (before != null)
            {
                pg.setStatus(before);
            }
        }
    }

    /**
     * Whether a protect group is locked by a run.
     *
     * @param pgUuid group uuid
     * @return true when locked
     */
    public synchronized boolean isLocked(String pgUuid)
    {
        return lockedGroups.containsKey(pgUuid);
    }
}
