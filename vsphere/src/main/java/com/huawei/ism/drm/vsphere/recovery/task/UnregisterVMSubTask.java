/*
 * Unregisters one vSphere virtual machine from the target vCenter as a recovery sub-step.
 * operateVm reads the vCenter identifier from the shared context attribute "Target_vCenter". It
 * first looks the machine up by datacenter and file path. If the machine is not found, the step
 * counts as already unregistered, so a rerun still succeeds. Otherwise it unregisters the machine
 * by managed object id and turns an exception or a false result into a failure result.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

public class UnregisterVMSubTask extends OperateVsphereVmSubTask
{
    private static final Log logger = LogFactory.getInstance(UnregisterVMSubTask.class);
    
    public UnregisterVMSubTask()
    {
        super();
    }
    
    public UnregisterVMSubTask(VsphereVirtualMachine vm, RecoveryProcessor parentProc)
    {
        super(vm, parentProc);
    }
    
    @Override
    protected boolean operateVm(RecoveryProcessorContext context)
    {
        VsphereVirtualMachine vm = getVm();
        if (null == vm)
        {
            logger.error("Unregister vm failed, vm is null.");
            
            // A missing machine ends the step as a failure before any vCenter call is made.
            return failure("lego.err.2117645", null);
        }
        
        String vmName = vm.getName();
        String vmMoId = vm.getVmMoId();
        String vmPath = vm.getVmPath();
        String dcMoId = vm.getDcMoId();
        String vCenterUuid = (String) context.getAttribute("Target_vCenter");
        
        logger.debug("Unregister vm, parameter: vm[%s], vCenterUuid[%s]", vm.toString(), vCenterUuid);
        
        // Supplies the VM name as the parameter of this step's process name, before any outcome is
        // reported.
        updateProcessNameParams(new String[] {vmName});
        
        VMAction vmAction = new VMAction();
        // The lookup uses path and datacenter, while the unregister call below uses the managed
        // object id; a null lookup result returns success with a separate "already" message key
        // instead of plain success.
        if (null == vmAction.findVmByPath(vCenterUuid, dcMoId, vmPath))
        {
            logger.info("Vm[%s] already unregistered in vCenter[%s] and DataCenter[%s].", vmName, vCenterUuid, dcMoId);
            
            return success("ism.drm.recovery.vsphere.vm.unregister.already", new String[] {vmName});
        }
        
        boolean unregisterResult;
        // An exception and a false return both fail the step but report differently: the exception
        // is passed through as is, while false maps to the unregister-failed key with the VM name.
        try
        {
            unregisterResult = vmAction.unregisterVM(vCenterUuid, vmMoId);
        }
        catch (LegoCheckedException e)
        {
            logger.error("Unregister vm[%s, %s] from vCenter[%s] failed.", vmMoId, vmName, vCenterUuid);
            
            return failure(e);
        }
        
        if (!unregisterResult)
        {
            logger.error("Unregister vm[%s] from vCenter[%s] failed.", vmName, vCenterUuid);
            
            return failure("ism.drm.recovery.vsphere.vm.unregister.failed", new String[] {vmName});
        }
        logger.info("Unregister vm[%s] from vCenter[%s] succeed.", vmName, vCenterUuid);
        
        return success();
    }
}
