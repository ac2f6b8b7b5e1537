/*
 * Shuts down the non-critical VMs listed in a recovery plan, as one step of a vSphere recovery.
 * execute first rebuilds the child processors from the plan's global settings through
 * updateSubProcessors, which makes one VsHangupNoncriticalVmSubProcessor per listed VM and
 * persists them. It then runs all children through a concurrent executor that shares the same
 * context. The parent's own status is derived from the children's statuses, and the step simply
 * succeeds when there are no children.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessConcurrentExecutor;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.virtualization.sdk.model.NonCriticalVm;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * vSphere env hangup vm processor
 */
@SuppressWarnings("serial")
public class VsHangupNoncriticalVmProcessor extends BaseRecoveryProcessor {
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 5157033972220916505L;
    private static final Log logger = LogFactory.getInstance(VsHangupNoncriticalVmProcessor.class);

    @Override
    public boolean execute(RecoveryProcessorContext context) {
        logger.debug("Storage Recovery HangUpNoncriticalVm Setp:Ready to hangup vms." , 90160758786816L);
        //update the subprocess
        updateSubProcessors(context);
        //execute the sub process
        if (null == getChildProc() || getChildProc().isEmpty()) {
            logger.debug("No vm need hangup", 90160758786816L);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
            return true;
        }
        // The children are copied into a new list because the executor is created from a List.
        List<RecoveryProcessor> list = new ArrayList<RecoveryProcessor>();
        list.addAll(getChildProc());
        IProcessor executor = RecoveryProcessConcurrentExecutor.createExecutor(list);
        // Runs the children concurrently. Each child records its outcome in its own status and
        // returns true, so this step's result comes only from calcProcessResultBySubProc below.
        executor.process(context);
        logger.debug("complete the process of hangup vms." , 90160758786816L);
        //update the main process result
        calcProcessResultBySubProc();
        // Always true; success or failure is carried by the processor status, not the return
        // value.
        return true;
    }

    /**
     * Reads the NoncritialVM global setting, a JSON array of NonCriticalVm entries, and replaces
     * this processor's children with one hangup sub-processor per entry. It returns false without
     * touching the children when the setting is empty or the literal text "null". Otherwise it
     * returns the result of persisting this processor.
     */
    private boolean updateSubProcessors(RecoveryProcessorContext context) {
        //get vm name from plan
        RecoveryPlan plan = context.getRecoveryPlan();
        String vmStr = (String)plan.getGlobalSettings().get("NoncritialVM");
        if (VerifyUtil.isEmpty(vmStr) || "null".equals(vmStr)) {
            logger.info("global setting has no vms", 90160758786988L);
            return false;
        }
        logger.info("recoveryplan:" + plan.getName() + " golbal settings:vmStr=" + vmStr, 90160758786988L);
        JSONArray jsonArr = JSONArray.fromObject(vmStr);
        List<NonCriticalVm> vmList = JSONArray.toCollection(jsonArr, NonCriticalVm.class);
        //set the childproc
        Set<RecoveryProcessor> subProcSet = new HashSet<>();
        for (NonCriticalVm vm : vmList) {
            VsHangupNoncriticalVmSubProcessor subProc = new VsHangupNoncriticalVmSubProcessor();
            subProc.setVmName(vm.getName());
            subProc.setVmUuid(vm.getUuid());
            // The name and uuid set just above are what the child uses to find and shut down the
            // VM. initProc links it to this plan, process and parent.
            initProc(subProc);
            subProcSet.add(subProc);
        }
        this.setChildProc(subProcSet);
        //update thd new proces to table
        if (!VerifyUtil.isEmpty(getChildProc())) {
            IRecoveryProcessService prcsService = ServiceLocator
                    .getInstance().getService(IRecoveryProcessService.class);
            prcsService.deleteSubRecoveryProcessor(this.getProcId());
        }
        boolean result = ServiceLocator
                .getInstance()
                .getService(IRecoveryProcessService.class)
                .updateRecoveryProcessor(this);
        return result;
    }

    /**
     * Copies the parent's type, plan id and process id into a child and links the child to this
     * parent. The status starts as OTHER until the child sets SUCCESS or FAILED. The name comes
     * from the child's getName, which for the hangup sub-processor is its full class name.
     */
    private void initProc(RecoveryProcessor proc) {
        proc.setProcName(proc.getName());
        proc.setProcType(this.getProcType());
        proc.setPlanId(this.getPlanId());
        proc.setProcessId(this.getProcessId());
        proc.setParentProc(this);
        proc.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
    }

    @Override
    protected boolean endRecoveryProcessWithoutProcessor(String tip, boolean result) {
        //just update the detail and status
        updateProcessDetail(tip);
        // true maps to SUCCESS and false maps to FAILED; the flag is returned unchanged.
        int procStatus = result
                ? DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue()
                : DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue();
        this.setProcStatus(procStatus);
        return result;
    }

    @Override
    protected String generateResultKey() {
        // The simple class name gives one result key per processor type, not per instance.
        return this.getClass().getSimpleName();
    }

    @Override
    public void updateDescription() {
        setDescription("com.huawei.ism.drm.vsphere.recovery.process.VsHangupNoncriticalVmProcessor.des");
    }
}
