/*
 * Fans one vSphere VM operation out over every VM listed under Target_VM in the context, creating
 * one child step per VM through the subclass's createSubTask. By default the children then run one
 * after another. The step returns at once when it is already marked successful, and it succeeds
 * with no children when the list is empty. Children are attached to this processor, and the
 * processor is saved through the recovery process service before they run.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.cbb.util.VerifyUtil;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class OperateVsphereVmTask extends BaseRecoveryProcessor {
    private static final Log logger = LogFactory.getInstance(OperateVsphereVmTask.class);

    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus()) {
            // 判断任务是否已经执行成功，若成功，直接返回
            return true;
        }

        List<VsphereVirtualMachine> vmList = context.getObjects("Target_VM",
                VsphereVirtualMachine.class);

        if (VerifyUtil.isEmpty(vmList)) {
            logger.info("Operate vm in vCenter, but vm list is empty.");
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
            return true;
        }

        createOperateVmSubTask(context);

        return doExecute(context);
    }

    /**
     * Subclasses can override this to run the children differently; by default they run serially
     * on the same context.
     */
    protected boolean doExecute(RecoveryProcessorContext context) {
        return this.serialExcuteChildProc(context);
    }

    protected void createOperateVmSubTask(RecoveryProcessorContext context) {
        List<VsphereVirtualMachine> vmList = context.getObjects("Target_VM",
                VsphereVirtualMachine.class);

        OperateVsphereVmSubTask operateVsphereVmSubTask = null;
        // A HashSet keeps no insertion order, so the set of children does not follow the order of
        // the Target_VM list.
        Set<RecoveryProcessor> subProcessorSet = new HashSet();
        for (VsphereVirtualMachine vm : vmList) {
            operateVsphereVmSubTask = createSubTask(context, vm);

            // A subclass returns null to skip a VM; such VMs get no child step.
            if (null != operateVsphereVmSubTask) {
                this.initProcessor(operateVsphereVmSubTask);
                subProcessorSet.add(operateVsphereVmSubTask);
            }
        }

        // When every VM was skipped, the step is marked SUCCESS here, though execute still goes on
        // to doExecute.
        if (subProcessorSet.isEmpty()) {
            this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
        }
        // Saving after setChildProc stores the new child set together with this processor.
        this.setChildProc(subProcessorSet);

        ((IRecoveryProcessService) ServiceLocator.getInstance().getService(IRecoveryProcessService.class))
                .updateRecoveryProcessor(this);
    }

    protected abstract OperateVsphereVmSubTask createSubTask(RecoveryProcessorContext context,
            VsphereVirtualMachine vm);
}
