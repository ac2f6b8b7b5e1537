/*
 * Drives VM registration during a recovery: the inherited OperateVsphereVmTask machinery gets one
 * RegisterVMSubTask per target VM from createSubTask and runs them through executeSubProcessor.
 * When the whole task ends with SUCCESS status, endRecoveryProcessor copies each sub task's new
 * managed-object id and name onto the matching "Target_VM" objects in the shared recovery context.
 * It then persists this task, so later steps that read "Target_VM" see the registered identities.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.List;
import java.util.Set;

public class RegisterVMTask extends OperateVsphereVmTask
{
    private static final Log logger = LogFactory.getInstance(RegisterVMTask.class);

    @Override
    protected OperateVsphereVmSubTask createSubTask(RecoveryProcessorContext processContext, VsphereVirtualMachine vm)
    {
        // Each sub task is built with this task as its parent.
        return new RegisterVMSubTask(vm, this);
    }

    @Override
    protected boolean doExecute(RecoveryProcessorContext context)
    {
        // The inherited sub-processor run decides the result; nothing else happens during
        // execution.
        return executeSubProcessor(context);
    }

    @Override
    public void endRecoveryProcessor()
    {
        Set<RecoveryProcessor> subTasks = getChildProc();
        // The context is only rewritten when children exist and this task ended with SUCCESS
        // status; any other status skips straight to the parent's end handling.
        if (!(VerifyUtil.isEmpty(subTasks))
                && (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus()))
        {
            try
            {
                for (RecoveryProcessor task : subTasks)
                {
                    // The cast expects every child to be a RegisterVMSubTask; an exception in this
                    // loop or in the save is logged and swallowed, so super.endRecoveryProcessor
                    // still runs.
                    RegisterVMSubTask registerVMSubTask = (RegisterVMSubTask) task;
                    updateRegisteredVirtualMachineInfo(registerVMSubTask);
                }
                IRecoveryProcessService service = ServiceLocator.getInstance().getService(
                        IRecoveryProcessService.class);
                // Persists this processor only after every sub task's data has been copied into
                // the context.
                service.updateRecoveryProcessor(this);
            }
            catch (Exception e)
            {
                logger.error("Execute register vm task's EndRecoveryProcessor failed.", e);
            }
        }
        super.endRecoveryProcessor();
    }

    /**
     * Matches context VMs by VM path, not by name. Every "Target_VM" entry whose path equals the
     * sub task's path gets the sub task's moId and name, and entries with no match stay unchanged.
     */
    private void updateRegisteredVirtualMachineInfo(RegisterVMSubTask registerVMSubTask)
    {
        String vmMoId = registerVMSubTask.getVmMoId();
        String vmPath = registerVMSubTask.getVmPath();
        String vmName = registerVMSubTask.getVmName();
        List<VsphereVirtualMachine> vmList = getContextRef().getObjects("Target_VM", VsphereVirtualMachine.class);
        // A missing list is only logged and the method returns, so the caller goes on with the
        // remaining sub tasks.
        if (null == vmList)
        {
            logger.error("List of vm is null.");
            return;
        }

        for (VsphereVirtualMachine virtualMachine : vmList)
        {
            String path = virtualMachine.getVmPath();
            if (vmPath.equals(path))
            {
                virtualMachine.setVmMoId(vmMoId);
                virtualMachine.setName(vmName);
            }
        }
    }

}
