/*
 * Shuts down and unregisters a single virtual machine as a child of VsUnregisterVmProcessor, which
 * fills every field except dcMoId before execution. A planned run whose production site has type 1
 * sends a stopVm REST request to that site. Any other run works locally: it looks the VM up by vmx
 * path in a datacenter, rejects a powered-on VM whose tools are not running, shuts the guest down,
 * polls until it is powered off and then unregisters it. The outcome is kept only in the step
 * status; execute itself always returns true, and the parent derives the overall result from these
 * statuses.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessResult;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.ism.drm.virtualization.util.VirtualizationCommonUtil;
import com.huawei.ism.drm.vsphere.adapter.action.DataCenterAction;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsDataCenter;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.VirtualMachinePowerState;
import com.huawei.vmware.vim25.VirtualMachineToolsRunningStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 反注册虚拟机的具体流程节点
 */
public class VsUnregisterVmSubProcessor extends BaseRecoveryProcessor {
    /**
     * 日志接口实例
     */
    protected static final Log logger = LogFactory.getInstance(VsUnregisterVmSubProcessor.class);
    
    private static final long serialVersionUID = 1075392589986752771L;
    
    /**
     * Set only for children made from a protection group; the parent uses it to look up the
     * startOrder priority.
     */
    private String poId;
    
    /**
     * May carry a prefix before a colon; doInLocal strips it and overwrites this field.
     */
    private String vmMoId;
    
    private String vmName;
    
    private String vcenterUuid;
    
    /**
     * Unboxed directly in doUnregister, so the parent sets it on every child.
     */
    private Boolean isPlanned;
    
    /**
     * Not set by the parent; doUnregister fills it before any local operation.
     */
    private String dcMoId;
    
    /**
     * 虚拟机文件路径
     */
    private String vmxPath;
    
    /**
     * @return 返回 poId
     */
    public String getPoId() {
        return poId;
    }
    
    /**
     * @param 对poId进行赋值
     */
    public void setPoId(String poId) {
        this.poId = poId;
    }
    
    /**
     * @return 返回 vmMoId
     */
    public String getVmMoId() {
        return vmMoId;
    }
    
    /**
     * @param 对vmMoId进行赋值
     */
    public void setVmMoId(String vmMoId) {
        this.vmMoId = vmMoId;
    }
    
    /**
     * @return 返回 vmName
     */
    public String getVmName() {
        return vmName;
    }
    
    /**
     * @param 对vmName进行赋值
     */
    public void setVmName(String vmName) {
        this.vmName = vmName;
    }
    
    /**
     * @return 返回 vcenterUuid
     */
    public String getVcenterUuid() {
        return vcenterUuid;
    }
    
    /**
     * @param 对vcenterUuid进行赋值
     */
    public void setVcenterUuid(String vcenterUuid) {
        this.vcenterUuid = vcenterUuid;
    }
    
    /**
     * @param 对isPlanned进行赋值
     */
    public void setIsPlanned(Boolean isPlanned) {
        this.isPlanned = isPlanned;
    }
    
    /**
     * @return 返回 isPlanned
     */
    public Boolean getIsPlanned() {
        return isPlanned;
    }
    
    /**
     * @return 返回 dcMoId
     */
    public String getDcMoId() {
        return dcMoId;
    }
    
    /**
     * @param 对dcMoId进行赋值
     */
    public void setDcMoId(String dcMoId) {
        this.dcMoId = dcMoId;
    }
    
    /**
     * 生成子进程运行结果key
     * 
     * @return 运行结果key
     */
    public String generateResultKey() {
        // The key is built from vmMoId, which holds the bare id once doInLocal has run.
        return RecoveryProcessResult.getStopAppProcResultKey(vmMoId);
    }
    
    /**
     * 进程执行方法
     * 
     * @param context
     *            流程执行器上下文
     * @return 流程执行成功返回true，失败返回false
     */
    public boolean execute(RecoveryProcessorContext context) {
        // The VM name is put into the process name first, so even a skipped run shows which VM it
        // covers.
        updateProcessNameParams(new String[] {getVmName()});
        
        // 该虚拟机已经被反注册
        if (RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus()) {
            // A status of SUCCESS, kept from an earlier run of the saved process, means the VM is
            // already done, so vCenter is not contacted again.
            updateProcessDetail("ism.drm.recovery.vsphere.vm.unregister.already", new String[] {getVmName()});
            logger.debug("the virtual machine has been shutdown succ, vm name=" + vmName,
                90160758784001L);
            return true;
        }
        
        // Success or failure is recorded in the status only and never stops the parent's other
        // children.
        boolean unregiserSucess = doUnregister(context);
        
        if (unregiserSucess) {
            setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
        }
        else {
            setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
        }
        
        // 不影响全局,只影响PG
        return true;
    }
    
    /**
     * 返回流程类名
     * 
     * @return 流程类名
     */
    @Override
    public String getName() {
        return this.getClass().getName();
    }
    
    /**
     * 执行反注册
     * 
     * @param context
     *        上下文对象
     * @return boolean
     *        是否成功
     */
    private boolean doUnregister(RecoveryProcessorContext context){
        // Planned runs choose between remote and local by the production site's type.
        if (getIsPlanned()) {
            VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
            Site prodSite = util.getProductSite(context);
            
            String planId = context.getRecoveryPlan().getPlanId();
            // Site type 1 sends the work to that site. Any other type works locally against the
            // datacenter found from the context returned by getContextRef.
            if (prodSite.getSiteType() == 1) {
                return doInRemote(planId, prodSite);
            }
            else {
                dcMoId = getDatacenterId(getContextRef());
                return doInLocal();
            }
        }
        else {
            // Unplanned runs, such as cleanup and rollback children, take the datacenter id from
            // the plan's VSDATACENTERID global setting.
            dcMoId =
                (String)context.getRecoveryPlan().getGlobalSettings()
                    .get("VSDATACENTERID");
            return doInLocal();
        }
    }
    
    /**
     * 远端调用
     * 
     * @param planId
     *        计划id
     * @param prodSite
     *        远程站点
     * @return boolean
     *        执行结果
     */
    private  boolean doInRemote(String planId, Site prodSite){
        VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
        // The map entries fill the {planId}, {vmSn} and {vcenterId} placeholders of the REST path.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("planId", planId);
        params.put("vmSn", vmMoId);
        params.put("vcenterId", getVcenterUuid());

        try {
            util.sendRestToRemoteSite(prodSite, "/ws/vcenters/{vcenterId}/action/stopVm?planId={planId}&vmSn={vmSn}",
                params);
            
            logger.info("unregister remote vm success:vmName=" + vmName, 90160758786988L);
            return true;
            
        } catch (LegoCheckedException e) {
            // A LegoCheckedException puts its own error into the process detail; any other
            // exception gets a generic unregister-failed message. Both cases return false.
            updateProcessDetail(e);
            return false;
        }
        catch (Exception e) {
            logger.error("unregister remote vm failed:vmName=" + vmName + ExceptionUtil.getErrorMessage(e),
                90160758786989L);
            updateProcessDetail("ism.drm.recovery.vsphere.vm.unregister.failed", new String[] {vmName});
            return false;
        }
    }
    
    /**
     * 本地调用：关闭虚拟机后从列表中反注册
     * 
     * @return boolean
     *         是否执行成功
     */
    private boolean doInLocal() {
        VMAction vmAction = new VMAction();
        
        // 如果主站点已经删除成功了，则不需要进行关机操作了,或者vm已经不存在了；
        if (vmAction.findVmByPath(vcenterUuid, dcMoId, vmxPath) == null) {
            // A VM that cannot be found by its vmx path in this vCenter and datacenter counts as
            // already unregistered and succeeds without further calls.
            logger.info("vm already deleted " + vmName, 90160758786988L);
            updateProcessDetail("ism.drm.recovery.vsphere.vm.unregister.already", new String[] {vmName});
            
            return true;
        }
        
        // Power and tools state are queried with vmMoId as given, before its prefix is stripped
        // below.
        VirtualMachinePowerState powerState = vmAction.getVMPowerState(vcenterUuid, vmMoId);
        VirtualMachineToolsRunningStatus toolRunningState = vmAction.getGuestVMToolState(vcenterUuid, vmMoId);
        
        // 如果开机，并且vmtools没有运行，判定失败
        if (VirtualMachinePowerState.POWERED_ON == powerState
            && VirtualMachineToolsRunningStatus.GUEST_TOOLS_RUNNING != toolRunningState)
        {
            // A powered-on VM needs running tools for a guest shutdown, so it fails here without
            // any shutdown attempt.
            logger.error("this vm is not installed vmtools:" + vmName, 90160758786989L);
            setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            updateProcessDetail("lego.err.1073948868", null);
            return false;
        }
        
        // Example: "abc:vm-42" becomes "vm-42". The field is overwritten, so every later call, and
        // the result key, uses the bare id.
        vmMoId = removePrefix(vmMoId);
        
        // 构造虚拟机管理对象引用
        ManagedObjectReference vmMor = new ManagedObjectReference();
        // The reference is built by hand from the bare id for the guest state query.
        vmMor.setType("VirtualMachine");
        vmMor.setValue(vmMoId);
        
        // Only NOTRUNNING skips the shutdown; any other guest state, including an unknown one,
        // triggers it.
        DrmVsphereEnumDefine.VSPHERE_GUEST_STATUS_E state = vmAction.getGuestOSState(vcenterUuid, vmMor);
        
        // 判断是当前运行状态，如果已经是关闭状态，则不需要在这里再执行将要关闭的动作
        if (state != DrmVsphereEnumDefine.VSPHERE_GUEST_STATUS_E.NOTRUNNING) {
            
            logger.info("vm " + vmName + "status is " + state + ", shutdown it",
                90160758786988L);
            
            try {
                // This call only sends the shutdown request, so the power state is polled
                // afterwards.
                vmAction.shutdownGuest(vcenterUuid, vmMoId);
            }
            catch (LegoCheckedException e) {
                updateProcessDetail(e);
                logger.error("shutdown  guest " + vmName + " failed.", 90160758784001L);
                return false;
            }
            
            // 检查vm关闭结果
            if (!checkVmShutdownResultAndWait(vmMoId)) {
                // Still not powered off after polling means failure; unregistering is not
                // attempted.
                updateProcessDetail("ism.drm.recovery.vsphere.vm.shutdown.failed", new String[] {vmName});
                return false;
            }
        }
        
        logger.info("shutdown vm success.vmName=" + vmName, 90160758786988L);
        
        // vm关闭成功之后，才能执行从列表中删除的动作
        boolean removeFromListSuccess;
        
        try {
            // Unregistering runs only after the guest was found not running or was confirmed
            // powered off.
            removeFromListSuccess = vmAction.unregisterVM(vcenterUuid, vmMoId);
        }
        catch (LegoCheckedException e) {
            updateProcessDetail(e);
            logger.error("unregister vm:" + vmName + " failed.", 90160758784001L);
            return false;
        }

        // A false return without an exception gets its own failure message.
        if (!removeFromListSuccess) {
            updateProcessDetail("ism.drm.recovery.vsphere.vm.unregister.failed", new String[] {vmName});
            return false;
        }
        
        logger.info("remove from list succ:vmName=" + vmName, 90160758786988L);
        
        return true;
    }
    
    /**
     * 获取虚拟机的的数据中心id
     * @param context 流程执行上下文
     * @return 数据中心id
     */
    private String getDatacenterId(RecoveryProcessorContext context) {
        // Returns null on any exception or when no datacenter matches.
        String dcId = null;
        try {
            RecoveryPlan plan = context.getRecoveryPlan();
            VirtualizationCommonUtil util = VirtualizationCommonUtil.getInstance();
            // Uses the plan's protection group, its provider SN as the vCenter and the first
            // protect object's VirtualEthernetCard JSON.
            ProtectGroup pg = (ProtectGroup)util.getElementFromCollection(plan.getProtectGroups());
            String vcenterSn = pg.getPoProviderSN();
            String networkSetting =
                (String)((ProtectObject)pg.getPolist().iterator().next()).getProps().get("VirtualEthernetCard");
            JSONArray jsonArr = JSONArray.fromObject(networkSetting);
            // Only the first network card's netWorkUuid is used.
            String netWorkUuid = jsonArr.getJSONObject(0).getString("netWorkUuid");
            // Example: "x:network-7" gives "network-7". A uuid without a colon throws, and the
            // exception is caught below, so null is returned.
            netWorkUuid = netWorkUuid.split(":")[1];
            DataCenterAction action = new DataCenterAction();
            List<VsDataCenter> list = action.queryVsphereDataCenter(vcenterSn);
            for(VsDataCenter dc : list)
            {
                // The first datacenter whose network list contains that id wins.
                if(dc.getNetWorks().contains(netWorkUuid)) {
                    dcId = dc.getMoId();
                    break;
                }
            }
        }catch(Exception e) {
            logger.error("getDatacenterId failed" + ExceptionUtil.getErrorMessage(e),
                90160758786989L);
        }
        
        return dcId;
    }
    
    /**
     * 检测vm的关闭结果，vCenter的返回状态有时候可能与真实状态不同； 向vc发起验证时，即使关闭状态也返回了开机，需要重试一段时间获取最新状态
     * 
     * @param vmManagedObjectId
     *            虚拟机的Id
     * @return boolean
     */
    private boolean checkVmShutdownResultAndWait(String vmManagedObjectId) {
        // 检查vm关闭结果
        VMAction vmAction = new VMAction();
        // Stays false unless a poll sees POWERED_OFF.
        boolean ret = false;
        
        try {
            // Up to 50 polls with a 6 second sleep after each miss, so the wait lasts about 300
            // seconds at most.
            for (int i = 0; i < 50; i++) {
                VirtualMachinePowerState status = vmAction.getVMPowerState(vcenterUuid, vmManagedObjectId);
                
                // A null state counts as not yet off and is polled again.
                if (null != status && VirtualMachinePowerState.POWERED_OFF == status) {
                    ret = true;
                    break;
                }
                // 线程睡6秒
                Thread.sleep(6000);
            }// end for
        }
        catch (InterruptedException e) {
            // An interrupt during the wait ends polling and counts as failure.
            logger.error("shutdown  VM failed: thread interuptted", 90160758786989L);
            return false;
        }
        
        return ret;
    }
    
    /**
     * Null or empty input is returned unchanged.
     */
    private String removePrefix(String uuid) {
        String result = uuid;
        
        if (VerifyUtil.isEmpty(uuid)) {
            return result;
        }
        
        if (uuid.contains(":")) {
            // Only the segment after the first colon is kept, for example "a:b:c" becomes "b".
            result = uuid.split(":")[1];
        }
        
        return result;
    }
    
    /**
     * @return 返回 vmxPath
     */
    public String getVmxPath() {
        return vmxPath;
    }

    
    /**
     * @param 对vmxPath进行赋值
     */
    public void setVmxPath(String vmxPath) {
        this.vmxPath = vmxPath;
    }
    
}
