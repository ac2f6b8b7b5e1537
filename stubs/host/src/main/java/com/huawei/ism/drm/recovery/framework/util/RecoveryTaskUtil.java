/*
 * Stand-in for the host server's class RecoveryTaskUtil: helpers on storage recovery tasks.
 */
package com.huawei.ism.drm.recovery.framework.util;

import com.huawei.ism.drm.recovery.task.RecoveryTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Storage recovery task helpers.
 */
public final class RecoveryTaskUtil
{
    private RecoveryTaskUtil()
    {
    }

    /**
     * Tasks whose target device is in the given (disaster) site.
     *
     * @param tasks tasks (may be null)
     * @param siteId site id
     * @return matching tasks
     */
    public static Collection<RecoveryTask> getRecoveryTasksByDisisaterSite(Collection<RecoveryTask> tasks,
        String siteId)
    {
        List<RecoveryTask> result = new ArrayList<RecoveryTask>();
        if (tasks == null)
        {
            return result;
        }
        for (RecoveryTask task : tasks)
        {
            if (siteId != null && siteId.equals(task.getTgtSiteId()))
            {
                result.add(task);
            }
        }
        return result;
    }
}
