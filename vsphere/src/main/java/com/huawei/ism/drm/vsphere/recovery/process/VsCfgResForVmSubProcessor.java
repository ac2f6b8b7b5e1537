/*
 * Runs one VM's step in a vSphere recovery plan, working from fields filled through its setters.
 * execute first checks the earlier import result, the snapshot flag, the stored status and any
 * carried error code. Once past those checks it answers pending VM questions and waits on the
 * power-on task if one is known. It then waits for VMware Tools to run and shuts the guest down,
 * and that outcome sets the process status. Network settings from the plan are applied to the VM
 * afterwards, whatever that outcome.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.virtualization.recovery.tools.RecoveryToolsUtil;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.adapter.action.util.VsphereTaskResultMonitor;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsNetWork;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.MethodFault;
import com.huawei.vmware.vim25.VirtualMachinePowerState;
import com.huawei.vmware.vim25.VirtualMachineToolsRunningStatus;

import java.util.Map;
import java.util.Set;

public class VsCfgResForVmSubProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = -835944165829163563L;
    
    private static final Log logger = LogFactory.getInstance(VsCfgResForVmSubProcessor.class);
    
    /**
     * Prefix that turns the short suffixes below into process-detail message keys named after this
     * class.
     */
    private static final String BASE_STR = "com.huawei.ism.drm.vsphere.recovery.process.VsCfgResForVmSubProcessor.";
    
    private static final String ALREADY_SUCC = BASE_STR + "already.success";
    
    private static final String START_TIMEOUT = BASE_STR + "starttimeout";
    
    /**
     * 虚拟机配置路径
     */
    private String vmxPath;
    
    /**
     * 虚拟机名称
     */
    private String vmName;
    
    private String vmMoId;
    
    private String vcenterUuid;
    
    /**
     * Protect object identifier; configVMNetWorks calls equals on it against each object's uuid,
     * so it must be non-null whenever a network setting exists.
     */
    private String poId;
    
    /**
     * 导入任务执行结果
     */
    private int preResult;
    
    /**
     * 是否是有快照的虚拟机
     */
    private boolean hasVmSnap;
    
    /**
     * 虚拟机开机任务id
     */
    private String taskId = "";
    
    /**
     * 错误码
     */
    private long errorCode = 0l;
    
    /**
     * Returns false for the early failures below; on the full path it returns true and leaves the
     * reboot outcome in the process status, so the status, not the return value, tells whether the
     * VM came back.
     */
    protected boolean execute(RecoveryProcessorContext context)
    {
        this.updateProcessNameParams(new String[] {vmName});
        
        // A failed import leaves nothing to configure, so the step fails using the init step's
        // failure key.
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() != preResult)
        {
            this.updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsInitVmSubProcessor.failed",
                new String[] {vmName});
            this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            return false;
        }
        
        // A VM without a snapshot needs no further work, and a status already SUCCESS from an
        // earlier run makes a rerun skip everything below; both report the already-success detail.
        if (!hasVmSnap || DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == this.getProcStatus())
        {
            this.updateProcessDetail(ALREADY_SUCC, new String[] {vmName});
            this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
            return true;
        }
        
        // A non-zero code from an earlier step becomes the detail key, e.g. 5 gives lego.err.5,
        // and the step fails without touching the VM.
        if (0l != errorCode)
        {
            this.updateProcessDetail("lego.err." + errorCode, null);
            this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            return false;
        }
        
        // Pending VM questions are answered first so the VM can continue; the same VMAction is
        // reused later for network configuration.
        VMAction vmAction = new VMAction();
        // 回应松、紧密关联式问句，以便进行下一步操作
        vmAction.answerVM(vcenterUuid, vmMoId);
        logger.info("answer vm success:vmName=" + vmName, 90160758786988L);
        
        // 虚拟机开机
        if (!VerifyUtil.isEmpty(taskId) && !monitorTask())
        {
            // Reached only when a power-on task id was given and that task ended with a fault; an
            // empty taskId skips monitoring entirely.
            this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            return false;
        }

        // rebootVm covers the Tools wait and the guest shutdown; its failure marks the step failed
        // but does not stop the network step below.
        boolean ret =  rebootVm();
        if (!ret){
            this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
        }else{
            this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
        }
        // 是否使能 vm 网卡自动连接
        configVMNetWorks(vmAction);
        
        return true;
    }
    
    /**
     * Chooses the plan's global-settings key by execution type: drilling and mount-replica read
     * testNetwork, planned motion and disaster recovery read recoveryNetwork, and any other type
     * leaves the key as an empty string.
     */
    private void configVMNetWorks(VMAction vmAction){

        String key = "";
        int planType = this.getProcType();
        if(planType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING.getValue() ||
                planType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA.getValue() )
        {
            key = "testNetwork";
        }else if(planType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION.getValue() ||
                planType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DISASTER_RECOVERY.getValue()){
            
            key = "recoveryNetwork";
        }
        
        ProtectGroup protectGroup = RecoveryToolsUtil.getInstance().getHistoryProtectGroupFromContext(this.getContextRef());
        RecoveryPlan plan = this.getContextRef().getRecoveryPlan();
        String networkSetting = (String)plan.getGlobalSettings().get(key);

        // An empty or missing setting means no network change for this execution type.
        if(VerifyUtil.isEmpty(networkSetting)){
            logger.info("networkSetting is empty");
            return;
        }
        Set<ProtectObject> pos = protectGroup.getPolist();
        // Only the protect object whose uuid equals poId is configured; its networks are derived
        // from the setting string and applied with the flag true. A failure is only logged and
        // never changes the process status.
        for(ProtectObject pobj : pos){
            if(!poId.equals(pobj.getUuid())){
                continue;
            }

            Map<String, VsNetWork> vmNetworkMap = VsphereRecoveryUtils.getOneVMNetWork(pobj, networkSetting);
            boolean cfgNetRet = vmAction.configVMNetWorks(vcenterUuid, vmMoId, vmNetworkMap, true);
            if(!cfgNetRet){
                logger.error("enable net auto failed");
            }
        }
    }
    
    /**
     * Looks up the power-on task by taskId, uses the VM's vCenter connection and blocks until the
     * task completes; a returned fault is converted into a power-on exception whose detail is
     * shown for the step, giving false.
     */
    private boolean monitorTask()
    {
        ManagedObjectReference taskMor =
            GetMoPropsValueUtils.getInstance().getMorByObjUuid(taskId, "Task");
        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        VsphereTaskResultMonitor taskResultMonitor = new VsphereTaskResultMonitor(conn, taskMor);
        MethodFault error = taskResultMonitor.monitorTaskResultAfterDone();
        if (!VerifyUtil.isEmpty(error))
        {
            VMAction vmAction = new VMAction();
            LegoCheckedException legoExc = vmAction.getPowerOnLegoException(error);
            this.updateProcessDetail(legoExc);
            logger.error("poweron vm failed:vmName=" + vmName, legoExc, 90160758786989L);
            return false;
        }
        
        logger.info("power on vm sucessfully:vmName=" + vmName, 90160758786988L);
        return true;
    }
    
    /**
     * Needs VMware Tools: without them a fixed error-code detail is set and false returned.
     * Otherwise it waits for Tools to run, asks the guest OS to shut down and waits for
     * powered-off. Any Exception gives false, with the detail updated only for
     * LegoCheckedException.
     */
    private boolean rebootVm()
    {
        boolean ret = true;
        try
        {
            VMAction action = new VMAction();
            ret = action.isVmToolInstalled(vcenterUuid, vmMoId);
            if (!ret)
            {
                logger.error("vmtools not installed:vmName" + vmName, 90160758786989L);
                this.updateProcessDetail("lego.err.1073948868", null);
                return false;
            }
            
            // If the Tools wait fails, no shutdown is sent and its false is returned as is.
            ret = waitForStarted();
            if (ret)
            {
                action.shutdownGuest(vcenterUuid, vmMoId);
                ret = checkVmShutdownResultAndWait(vmMoId);
            }
             
        }
        catch (LegoCheckedException e)
        {
            this.updateProcessDetail(e);
            logger.error( vmName+" rebootVm  failed: ", e, 90160758786989L);
            ret = false;
        }
        catch (Exception e)
        {
            logger.error(vmName+" rebootVm  failed: " + ExceptionUtil.getErrorMessage(e), 90160758786989L);
            ret = false;
        }
        logger.info(vmName+" rebootVm  result is "+ret, 90160758786988L);
        return ret;
    }
    
    
    /**
     * Polls up to 50 times with 6000 ms sleeps and returns true on the first GUEST_TOOLS_RUNNING;
     * running out of polls sets the start-timeout detail.
     */
    private boolean waitForStarted() {
        boolean ret = false;
        VMAction vmAction = new VMAction();
        try {
            //最多等待5分钟
            for(int i=0 ; i < 50; i++){
                
                VirtualMachineToolsRunningStatus state = vmAction.getGuestVMToolState(vcenterUuid, vmMoId);
                if(VirtualMachineToolsRunningStatus.GUEST_TOOLS_RUNNING == state){
                    logger.debug("start VM "+vmName+" sucessfully", 90160758786988L);
                    ret = true;
                    break;
                }
                Thread.sleep(6000);
            }
            if(!ret){
                this.updateProcessDetail(START_TIMEOUT, new String[0]);
            }
            return ret;
        } catch (LegoCheckedException e) {
            logger.error("start vm start failed "+vmName, e, 90160758786989L);
            this.updateProcessDetail(e);
            return false;
        } catch (Exception e){
            logger.error("start vm start failed "+vmName+ExceptionUtil.getErrorMessage(e), 90160758786989L);
        }
        return ret;
    }
    
    /**
     * Polls the power state of the given moId up to 50 times, 6000 ms apart (50 × 6 s = 300 s),
     * and returns true once it is POWERED_OFF. A timeout returns false without setting any process
     * detail, and a null state counts as not yet off.
     */
    private boolean checkVmShutdownResultAndWait(String moId)
    {
        VMAction vmAction = new VMAction();
        boolean ret = false;
        try
        {
            for(int i=0; i < 50; i++)
            {
                VirtualMachinePowerState vmps = vmAction.getVMPowerState(vcenterUuid, moId);
                if (null != vmps && VirtualMachinePowerState.POWERED_OFF == vmps)
                {
                    ret = true;
                    break;
                }
                Thread.sleep(6000);
            }
        }catch(InterruptedException e){
            // Only interruption is caught here; runtime failures from the power-state query reach
            // rebootVm's generic handler.
            logger.error("shutdown  VM failed: thread interuptted", 90160758786989L);
            ret = false;
        }
        return ret;
    }

    public String getVmxPath()
    {
        return vmxPath;
    }
    
    public void setVmxPath(String vmxPath)
    {
        this.vmxPath = vmxPath;
    }
    
    public String getVmMoId()
    {
        return vmMoId;
    }
    
    public void setVmMoId(String vmMoId)
    {
        this.vmMoId = vmMoId;
    }
    
    public String getVmName()
    {
        return vmName;
    }
    
    public void setVmName(String vmName)
    {
        this.vmName = vmName;
    }
    
    public String getVcenterUuid()
    {
        return vcenterUuid;
    }
    
    public void setVcenterUuid(String vcenterUuid)
    {
        this.vcenterUuid = vcenterUuid;
    }
    
    public String getPoId()
    {
        return poId;
    }
    
    public void setPoId(String poId)
    {
        this.poId = poId;
    }
    
    public int getPreResult()
    {
        return preResult;
    }
    
    public void setPreResult(int preResult)
    {
        this.preResult = preResult;
    }
    
    public String getTaskId()
    {
        return taskId;
    }
    
    public void setTaskId(String taskId)
    {
        this.taskId = taskId;
    }
    
    public long getErrorCode()
    {
        return errorCode;
    }
    
    public void setErrorCode(long errorCode)
    {
        this.errorCode = errorCode;
    }
    
    /**
     * Uses the runtime class name, so each subclass gets its own result key.
     */
    protected String generateResultKey()
    {
        return this.getClass().getName();
    }

    public boolean isHasVmSnap() {
        return hasVmSnap;
    }
    
    public void setHasVmSnap(boolean hasVmSnap) {
        this.hasVmSnap = hasVmSnap;
    }
    
    
}
