/*
 * Shuts down one VM on the vCenter of the plan's disaster host, as a child of the non-critical VM
 * hangup step. execute gets the vCenter id from the recovery settings and the VM's managed object
 * reference from its uuid, then checks the power state. A VM that is already off counts as
 * success. A running VM is shut down through its guest OS only when VM tools are running. Every
 * outcome, including exceptions, goes into the processor status and detail, and execute returns
 * true in every path.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoverySetting;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.util.RecoveryUtil;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.VirtualMachinePowerState;
import com.huawei.vmware.vim25.VirtualMachineToolsRunningStatus;

@SuppressWarnings("serial")
public class VsHangupNoncriticalVmSubProcessor extends BaseRecoveryProcessor {
    private static final long serialVersionUID = 1L;
    /**
     * Set by the parent from the plan's non-critical VM list; used in the process name, details
     * and logs.
     */
    private String vmName = "";
    /**
     * Resolved to a managed object reference for the power and shutdown calls, and passed directly
     * for the tools state query.
     */
    private String vmUuid = "";

    private Log logger = LogFactory.getInstance(VsHangupNoncriticalVmSubProcessor.class);

    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        //set param for process detail
        updateProcessNameParams(new String[] { vmName });
        
        //get vcenter id and vm moId
        String vcenterUuid = getVmwareConnUuid(context);
        ManagedObjectReference vmMor = GetMoPropsValueUtils.getInstance().getMorByObjUuid(vmUuid, "VirtualMachine");
        
        //check power status
        VMAction action = new VMAction();
        try {
            // A null power state is treated as the VM no longer being registered. The step fails
            // with that detail but still returns true.
            VirtualMachinePowerState powserState = action.getVMPowerState(vcenterUuid, vmMor.getValue());
            if (null==powserState) {
                setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
                updateProcessDetail("ism.drm.recovery.vsphere.vm.unregister.already", new String[]{vmName});
                logger.info("vm alreay powser off:" + vmName, 90160758786988L);
                return true;
            } 
            else if (VirtualMachinePowerState.POWERED_OFF.equals(powserState)) {    
                setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
                logger.info("vm alreay powser off:" + vmName, 90160758786988L);
                return true;
            } 
            
        //shutdown the vm
        VirtualMachineToolsRunningStatus vmtoolState = action.getGuestVMToolState(vcenterUuid, vmUuid);
        // Only a graceful guest shutdown is tried, which needs VM tools running. Any other tools
        // state fails the step instead of powering the VM off.
        if (VirtualMachineToolsRunningStatus.GUEST_TOOLS_RUNNING.equals(vmtoolState)){
            action.shutdownGuest(vcenterUuid, vmMor.getValue());
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
        }
        else{
                logger.error("VMTools not ready:vmName=" + vmName, 90160758787071L);
                updateProcessDetail("lego.err.1073948868", null);
                setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            }
        }catch (LegoCheckedException e) {
            logger.error("shutdown noncritical vm failed:" + vmName,e,90160758787071L);
            updateProcessDetail(e);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
        }catch (Exception e) {
            logger.error("shutdown noncritical vms failed:" + vmName + ExceptionUtil.getErrorMessage(e), 90160758787071L);
            updateProcessDetail(this.getClass().getName() + ".failed", new String[]{vmName});
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
        }
        return true;
    }

    /**
     * Returns the value of the PG_DISASTER_HOST recovery setting for this plan and its protect
     * group, which is used as the vCenter id. Returns null when there is no such setting.
     */
    private String getVmwareConnUuid(RecoveryProcessorContext context) {
        RecoveryPlan plan = context.getRecoveryPlan();
        String planId = plan.getPlanId();
        ProtectGroup pg = plan.getProtectGroup();
        String pgId = pg.getUuid();
        RecoverySetting setting = RecoveryUtil.getRecoverySetting(planId,
                pgId, "PG_DISASTER_HOST",
                plan.getRecoverySettings());
        String vcenterSn = null;
        if (!VerifyUtil.isEmpty(setting)) {
            vcenterSn = setting.getValue();
        }
        return vcenterSn;
    }

    public String getVmName() {
        return vmName;
    }

    public void setVmName(String vmName) {
        this.vmName = vmName;
    }

    public String getVmUuid() {
        return vmUuid;
    }

    public void setVmUuid(String vmUuid) {
        this.vmUuid = vmUuid;
    }

    @Override
    protected String generateResultKey() {
        return this.getClass().getSimpleName();
    }

    @Override
    public String getName() {
        // The full class name is what the parent's initProc uses as this child's process name.
        return this.getClass().getName();
    }
}
