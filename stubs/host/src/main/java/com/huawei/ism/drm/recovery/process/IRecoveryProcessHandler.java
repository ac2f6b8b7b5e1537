/*
 * Stand-in for the host server's interface IRecoveryProcessHandler: plan-level services that
 * recovery steps ask the host for.
 */
package com.huawei.ism.drm.recovery.process;

import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.recovery.task.RecoveryTask;

import java.util.Collection;
import java.util.Set;

/**
 * Plan-level recovery services.
 */
public interface IRecoveryProcessHandler
{
    /**
     * Storage recovery tasks (LUN to host mappings) of a plan.
     *
     * @param plan plan
     * @return tasks
     */
    Collection<RecoveryTask> getRecoveryTasks(RecoveryPlan plan);

    /**
     * Releases the run lock of the protect groups.
     *
     * @param groups protect groups
     */
    void unlockProtectGroups(Set<ProtectGroup> groups);
}
