/*
 * Stand-in for the host server's interface IRecoveryPlanService: the recovery plans the host holds.
 */
package com.huawei.ism.drm.drp.sdk.service;

import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;

/**
 * Recovery plan look-ups.
 */
public interface IRecoveryPlanService
{
    /**
     * Plan by id.
     *
     * @param planId plan id
     * @return plan or null
     */
    RecoveryPlan getRecoveryPlan(String planId);

    /**
     * Whether a plan's recovery hosts name this host group (compute resource) uuid.
     *
     * @param hostGroupUuid host group uuid
     * @return true if used
     */
    boolean isUsedHostGroupByRp(String hostGroupUuid);
}
