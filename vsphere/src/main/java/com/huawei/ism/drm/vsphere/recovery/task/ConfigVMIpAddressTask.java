/*
 * Builds and runs one IP-configuration sub-task per target VM, choosing the subclass from the VM's
 * guest family. execute creates the children from the context's "Target_VM" list and attaches them
 * to this processor. It then updates the processor through IRecoveryProcessService and runs the
 * children with executeSubProcessor.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.common.ServiceLocator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConfigVMIpAddressTask extends BaseRecoveryProcessor
{
    protected static final String BASE_STR = "com.huawei.ism.drm.vsphere.recovery.process.VsStartVmSubProcessor.";

    protected static final String WINDOWS_GUEST_FAMILY_KEY = "windowsGuest";

    protected static final String LINUX_GUEST_FAMILY_KEY = "linuxGuest";

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        //创建并设置子任务
        Set<RecoveryProcessor> subTasks = createSubTask(context);
        this.setChildProc(subTasks);
        // The update happens after setChildProc and before executeSubProcessor, so the service
        // receives the processor with its new children before any child runs.
        IRecoveryProcessService processService =
                ServiceLocator.getInstance().getService(IRecoveryProcessService.class);
        processService.updateRecoveryProcessor(this);

        return executeSubProcessor(context);
    }

    /**
     * 创建任务，按照windows和linux类型进行分类
     *
     * @param context RecoveryProcessorContext
     * @return Set<RecoveryProcessor>
     */
    private Set<RecoveryProcessor> createSubTask(RecoveryProcessorContext context) {
        List<VsphereVirtualMachine> virtualMachineList = context.getObjects("Target_VM", VsphereVirtualMachine.class);
        Set<RecoveryProcessor> subTasks = new HashSet<RecoveryProcessor>();
        for (VsphereVirtualMachine vm : virtualMachineList)
        {
            ConfigVMIpAddressSubTask task = null;
            // The guest family is compared exactly against "linuxGuest" and "windowsGuest". Any
            // other value, including null, falls to the unknown-OS sub-task, so each VM gets
            // exactly one child.
            if (LINUX_GUEST_FAMILY_KEY.equals(vm.getGuestFamily()))
            {
                task = new ConfigLinuxVMIpAddressSubTask(vm,this);
            }
            else if (WINDOWS_GUEST_FAMILY_KEY.equals(vm.getGuestFamily()))
            {
                task = new ConfigWindowsVMIpAddressSubTask(vm,this);
            }
            else
            {
                task = new ConfigUnknowGuestOsIpAddressSubTask(vm, this);
            }
            subTasks.add(task);
        }
        return subTasks;
    }

}
