/*
 * Parent task that shuts down VMs by making one ShutdownVMSubTask per virtual machine and running
 * them through executeSubProcessor; doExecute returns that call's result.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;

/**
 * <pre>
 * 关闭虚拟机
 * </pre>
 */
public class ShutdownVMTask extends OperateVsphereVmTask
{	
	/**
	 * 创建子任务方法
	 */
    @Override
    protected OperateVsphereVmSubTask createSubTask(RecoveryProcessorContext context, VsphereVirtualMachine virtualMachine)
    {
        return new ShutdownVMSubTask(virtualMachine, this);
    }
    
    @Override
    protected boolean doExecute(RecoveryProcessorContext context)
    {
    	return executeSubProcessor(context);
    }
}
