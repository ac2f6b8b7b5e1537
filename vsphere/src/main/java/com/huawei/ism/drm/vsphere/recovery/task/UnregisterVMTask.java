/*
 * Supplies UnregisterVMSubTask as the per-machine sub-task, with this task as its parent, and
 * executes by running the sub-processors and returning that call's result.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;

public class UnregisterVMTask extends OperateVsphereVmTask
{
    @Override
    protected OperateVsphereVmSubTask createSubTask(RecoveryProcessorContext context, VsphereVirtualMachine vm)
    {
        return new UnregisterVMSubTask(vm, this);
    }
    
    @Override
    protected boolean doExecute(RecoveryProcessorContext context)
    {
        return executeSubProcessor(context);
    }
}
