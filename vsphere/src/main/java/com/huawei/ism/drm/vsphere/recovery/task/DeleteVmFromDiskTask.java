/*
 * Supplies DeleteVmFromDiskSubTask as the sub-task the parent OperateVsphereVmTask builds for a
 * VM, so each built step deletes that VM from disk.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;

/**
 * 从磁盘中删除vm
 */
public class DeleteVmFromDiskTask extends OperateVsphereVmTask {

    /**
     * {@inheritDoc}
     */
    @Override
    protected OperateVsphereVmSubTask createSubTask(RecoveryProcessorContext ctx, VsphereVirtualMachine vm) {
        return new DeleteVmFromDiskSubTask(ctx, vm);
    }

}
