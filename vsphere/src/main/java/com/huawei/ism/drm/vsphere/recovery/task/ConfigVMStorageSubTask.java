/*
 * Configures one VM's storage by attaching disk sub-tasks to itself and running them. operateVm
 * always adds a ConfigVirtualMachineDiskTask, and adds a ConfigVirtualMachineRdmDiskTask only when
 * the VM reports RDM disks. It then stores the children, updates the processor through
 * IRecoveryProcessService and passes control to serialExcuteChildProc.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.HashSet;
import java.util.Set;

public class ConfigVMStorageSubTask extends OperateVsphereVmSubTask
{
    private static final Log logger = LogFactory.getInstance(ConfigVMStorageSubTask.class);

    public ConfigVMStorageSubTask(){
    }

    /**
     * 构造函数，设置vm操作的对象以及父处理器
     *
     * @param virtualMachine
     *            VsphereVirtualMachine
     */
    public ConfigVMStorageSubTask(VsphereVirtualMachine virtualMachine, RecoveryProcessor parentProc)
    {
        super(virtualMachine, parentProc);
    }

    @Override
    protected boolean operateVm(RecoveryProcessorContext context)
    {
        VsphereVirtualMachine virtualMachine = getVm();
        // A missing VM ends through failure() before any child is created.
        if (null == virtualMachine)
        {
            logger.error("vm is null.");
            return failure();
        }

        // A HashSet keeps no insertion order, so this set does not fix the order of the disk and
        // RDM tasks.
        Set<RecoveryProcessor> subTasks = new HashSet<RecoveryProcessor>();
        subTasks.add(new ConfigVirtualMachineDiskTask(virtualMachine, this));
        if(virtualMachine.containRdmDisk())
        {
            subTasks.add(new ConfigVirtualMachineRdmDiskTask(virtualMachine, this));
        }
        this.setChildProc(subTasks);
        IRecoveryProcessService processService =
            ServiceLocator.getInstance().getService(IRecoveryProcessService.class);
        processService.updateRecoveryProcessor(this);
        return serialExcuteChildProc(context);
    }

}
