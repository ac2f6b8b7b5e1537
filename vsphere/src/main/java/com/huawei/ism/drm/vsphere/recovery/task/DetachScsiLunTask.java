/*
 * Specialises the LUN handling task to unmounting. Each storage resource gets a
 * DetachScsiLunSubTask bound to the chosen host, while the parent class picks the host and runs
 * the children.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;

/**
 * 卸载lun任务
 */
public class DetachScsiLunTask extends HandleScsiLunTask {
    @Override
    protected RecoveryProcessor newSubTask(RecoveryProcessor parentProc,
                                           VsphereHostSystem host, StorageResource storageResource) {
        return new DetachScsiLunSubTask(parentProc, host, storageResource);
    }
}
