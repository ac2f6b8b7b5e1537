/*
 * Rescan-host task whose children are RescanHbaSubTask instances, one per "Target_Host" entry,
 * each parented to this task.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;

public class RescanHbaTask extends RescanHostTask
{
    @Override
    protected RescanHostSubTask createSubTask(RecoveryProcessorContext ctx, VsphereHostSystem hostSystem)
    {
        return new RescanHbaSubTask(hostSystem, this);
    }
}
