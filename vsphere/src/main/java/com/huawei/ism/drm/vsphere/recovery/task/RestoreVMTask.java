/*
 * Parent task that restores VM snapshots, handing each virtual machine to a RestoreVMSubTask made
 * through the createSubTask hook of the shared VM task base. execute runs the base logic and then
 * returns true whatever that call reported.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;

public class RestoreVMTask extends OperateVsphereVmTask
{
    private static final long serialVersionUID = 2842442130936389848L;

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        super.execute(context);
        return true;
    }

    /**
     * create sub task
     * 
     * @param context context
     * @param vsphereVirtualMachine vsphereVirtualMachine
     * @return OperateVsphereVmSubTask
     */
    @Override
    protected OperateVsphereVmSubTask createSubTask(RecoveryProcessorContext context,
        VsphereVirtualMachine vsphereVirtualMachine)
    {
        // Each sub-task receives this task as its parent processor.
        return new RestoreVMSubTask(vsphereVirtualMachine, this);
    }

}
