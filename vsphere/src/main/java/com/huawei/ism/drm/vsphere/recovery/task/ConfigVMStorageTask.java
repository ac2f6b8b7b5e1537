/*
 * Storage step of recovery: supplies ConfigVMStorageSubTask as the per-VM sub-task for
 * OperateVsphereVmTask and runs the children with executeSubProcessor.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;

/**
 * 配置虚拟机存储
 *
 */
public class ConfigVMStorageTask extends OperateVsphereVmTask
{

    @Override
    protected OperateVsphereVmSubTask createSubTask(RecoveryProcessorContext context, VsphereVirtualMachine vm)
    {
        return new ConfigVMStorageSubTask(vm, this);
    }

    @Override
    protected boolean doExecute(RecoveryProcessorContext context)
    {
        return executeSubProcessor(context);
    }


}
