/*
 * Shuts down one protected virtual machine, either directly through the target vCenter or by
 * asking the product site over REST. operateVm reads the vCenter UUID from Target_vCenter and
 * takes the remote path when the product site has site type 1, otherwise the local path. The local
 * path treats an unregistered, powered-off or invalid-connection VM as already done and refuses a
 * powered-on VM without running guest tools. It then issues a guest shutdown and confirms the
 * power state. The remote path sends the plan id, VM moId and vCenter id to the remote stopVm
 * action and turns exceptions into failures.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereVirtualMachineUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.VirtualMachineConnectionState;
import com.huawei.vmware.vim25.VirtualMachinePowerState;
import com.huawei.vmware.vim25.VirtualMachineToolsRunningStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *  关闭虚拟机子任务
 * </pre>
 */
public class ShutdownVMSubTask extends OperateVsphereVmSubTask
{
	/**
     * log
     */
	private static final Log logger = LogFactory.getInstance(ShutdownVMTask.class);
	
	public ShutdownVMSubTask() {}
	
	/**
	 * Hands the VM and parent processor to the shared VM sub-task base.
	 */
	public ShutdownVMSubTask(VsphereVirtualMachine virtualMachine,RecoveryProcessor recoveryProcessor)
    {
        super(virtualMachine,recoveryProcessor);
    }

	/**
	 * Entry point from the shared base for this VM; all shutdown work goes through the overloaded
	 * shutdownVirtualMachine methods.
	 */
	@Override
	protected boolean operateVm(RecoveryProcessorContext context)
	{
		return shutdownVirtualMachine(context);
	}
	
	/**
	 * 关闭虚拟机
	 */
	private boolean shutdownVirtualMachine(RecoveryProcessorContext context)
	{
        // vcenterUuid is not checked here; it is passed unchanged to whichever path is chosen.
        String vcenterUuid = context.getAttribute("Target_vCenter");
        VsphereVirtualMachine vm = getVm();
        String vmMoId = vm.getVmMoId();
                
        VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
        Site site = util.getProductSite(context);
        // Only a non-null product site of type 1 goes to the remote path; a null site falls back
        // to the local vCenter calls.
        if(null != site && site.getSiteType() == 1)
        {
            return shutdownVirtualMachine(vcenterUuid, vmMoId, site);
        }
        else
        {
            return shutdownVirtualMachine(vcenterUuid, vmMoId);
        }
	}
	
	/**
	 * 执行虚拟机关闭操作
	 */
	private boolean shutdownVirtualMachine(String vCenterUuid, String vmMoId)
    {
        VsphereVirtualMachine vm = this.getVm();
        String vmxPath = vm.getVmPath();
        String vmName = vm.getName();
        String dcMoId = vm.getDcMoId();
        VMAction vmAction = new VMAction();
        // Lookup by datacenter and VMX path; a VM that is no longer registered counts as already
        // handled and returns success.
        if (vmAction.findVmByPath(vCenterUuid, dcMoId, vmxPath) == null) 
        {
            logger.info("Virtaul Machine[%s] will be shutodnw has been deleted! ",vmName);
            return success("ism.drm.recovery.vsphere.vm.unregister.already",vmName);
        }
        //获取虚拟机电源状态，vCenter连接状态
        VirtualMachinePowerState powerState = vmAction.getVMPowerState(vCenterUuid, vmMoId);
        // The power, connection and tools states are all read first so the checks below can
        // combine them.
        VirtualMachineConnectionState connState =  vmAction.getVMRuntimeState(vCenterUuid, vmMoId, 
                "connectionState", VirtualMachineConnectionState.class);
        
        VirtualMachineToolsRunningStatus toolRunningState  = vmAction.getGuestVMToolState(vCenterUuid, vmMoId);
        
        //虚拟机关闭或断开操作忽略
        if (VirtualMachinePowerState.POWERED_OFF == powerState || VirtualMachineConnectionState.INVALID == connState)
        {
            // A powered-off VM or an INVALID connection state needs no shutdown and returns
            // success with a null detail parameter.
            logger.info( "Virtual machine is power off[%s] or connection state[%s] is invalid"
                ,powerState, connState);

            return success("ism.drm.recovery.vsphere.vm.is.poweroffOrInvalid",null);
        }
        
        // A powered-on VM whose tools status is anything but running fails here; other power
        // states, such as suspended, go on to the guest OS check.
        if(VirtualMachinePowerState.POWERED_ON == powerState && VirtualMachineToolsRunningStatus.GUEST_TOOLS_RUNNING != toolRunningState)
        {
            logger.error("The VM[%s] will be shutdown is not installed vmtools, cannot be shutdown!", vmName);
            return failure("lego.err.1073948868",null);
        }
        
        //执行虚拟机关闭
        ManagedObjectReference vmMor = new ManagedObjectReference();
        // The reference is built from the stored moId with type VirtualMachine, because
        // getGuestOSState takes a reference rather than an id.
        vmMor.setType("VirtualMachine");
        vmMor.setValue(vmMoId);
        DrmVsphereEnumDefine.VSPHERE_GUEST_STATUS_E state = vmAction.getGuestOSState(vCenterUuid, vmMor);
        // When the guest OS reports NOTRUNNING, the shutdown call and the power check are skipped
        // and the method still returns success.
        if (state != DrmVsphereEnumDefine.VSPHERE_GUEST_STATUS_E.NOTRUNNING)
        {
            logger.info("Virtaul Machine named %s status is %s",vmName,state);
            //vmware tools正常运行状态
            try
            {
                //关闭虚拟机
                vmAction.shutdownGuest(vCenterUuid, vmMoId);
            }
            catch (LegoCheckedException e)
            {
                logger.error("Shutdown  Virtual Machine %s failed.",vmName);
                // The checked exception is returned as the failure cause; other exception types
                // from shutdownGuest propagate to the caller.
                return failure(e);
            }
            
            VirtualMachinePowerState expectedState = VirtualMachinePowerState.POWERED_OFF;
            // Success needs a later check that the power state equals POWERED_OFF; any other
            // result fails with the shutdown-failed key and the VM name.
            if (!VsphereVirtualMachineUtils.isVMPowerStateEquals(vmMoId, vCenterUuid, expectedState))
            {
                return failure("ism.drm.recovery.vsphere.vm.shutdown.failed",vmName);
            }
        }

        logger.info("Shutdown vm[%s] success.", vmName);
        return success();
    }
	
	/**
	 * 
	 * <pre>
	 * 关闭远端虚拟机
	 * </pre>
	 */
    private boolean shutdownVirtualMachine(String vCenterUuid, String vmMoId, Site remoteSite)
	{
		VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
		// getContextRef must hold a recovery plan, since its plan id is one of the REST
		// parameters.
		RecoveryPlan plan = this.getContextRef().getRecoveryPlan();
		Map<String, Object> params = new HashMap<>();
		
		params.put("planId", plan.getPlanId());
		params.put("vmSn", vmMoId);
		params.put("vcenterId", vCenterUuid);
		
		String vmName = this.getVm().getName();
		String errMsg = "Shutdown vm from remote site[%s] failed:vmName=%s, errMsg=%s"; 
		try
        {
            // The placeholders in the path template match the params keys vcenterId, planId and
            // vmSn.
            util.sendRestToRemoteSite(remoteSite, "/ws/vcenters/{vcenterId}/action/stopVm?planId={planId}&vmSn={vmSn}",
                params);
            logger.info("shutdown vm from remote site[%s] success:vmName=%s",remoteSite.getName(), vmName);
            return success();
        }
        catch (LegoCheckedException e)
        {
            logger.error(errMsg, remoteSite.getName(), vmName, ExceptionUtil.getErrorMessage( e ));
            // Checked platform errors keep their own cause, while any other exception maps to the
            // generic shutdown-failed key with the VM name.
            return failure(e);
        }
		catch (Exception e)
        {
		    logger.error(errMsg,remoteSite.getName(),vmName,ExceptionUtil.getErrorMessage(e));
            return failure("ism.drm.recovery.vsphere.vm.shutdown.failed", vmName);
        }
	}
}
