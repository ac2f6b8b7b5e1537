/*
 * Parent task for snapshot deletion that supplies a DeleteVMSnapshotSubTask for each VM through
 * createSubTask. It always reports true, whatever the inherited execute returns.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;

/**
 * 删除虚拟机快照任务
 */
public class DeleteVMSnapshotTask extends OperateVsphereVmTask {

    private static final long serialVersionUID = -7370504222748529140L;

    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        super.execute(context);

        return true;
    }

    @Override
    protected OperateVsphereVmSubTask createSubTask(RecoveryProcessorContext context, VsphereVirtualMachine vm) {
        return new DeleteVMSnapshotSubTask(vm, this);
    }
}
