/*
 * Stand-in for the host server's class RecoveryServiceUtil: helpers on recovery plans.
 */
package com.huawei.ism.drm.drp.util;

import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;

/**
 * Recovery plan helpers.
 */
public final class RecoveryServiceUtil
{
    private RecoveryServiceUtil()
    {
    }

    /**
     * Production site of a plan: the product site of its first protect group.
     *
     * @param plan plan
     * @return site id or null
     */
    public static String getProductSiteId(RecoveryPlan plan)
    {
        ProtectGroup pg = plan.getProtectGroup();
        return pg == null ? null : pg.getProductSiteId();
    }
}
