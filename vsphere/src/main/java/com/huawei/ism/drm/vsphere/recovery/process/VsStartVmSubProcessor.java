/*
 * Confirms that one virtual machine came up during a vSphere recovery run, then prepares its
 * network. The task id and the task-creation error code come in through the setters. execute
 * checks, in order, the earlier resource-configuration result, an existing success status, the
 * stored error code and the vCenter task. It then polls VMware Tools until they report running.
 * After that it finds the VsCfgVmSubProcessor for the same protected object and, for Windows
 * guests, writes new NIC addresses inside the guest. Finally it turns network auto-connect on and
 * restarts the VM. Each exit of execute passes through setPoRecoveryStatus, which writes the
 * outcome into the shared process result.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessResult;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.adapter.action.VMGuestAction;
import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.adapter.action.util.VsphereTaskResultMonitor;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VCenterNicIpInfo;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.lego.core.sdk.util.WccEncryptor;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.MethodFault;
import com.huawei.vmware.vim25.VirtualMachinePowerState;
import com.huawei.vmware.vim25.VirtualMachineToolsRunningStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VsStartVmSubProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 882307003604536807L;
    private static final  Log logger = LogFactory.getInstance(VsStartVmSubProcessor.class);
    /**
     * Prefix for the message keys handed to updateProcessDetail; for example, START_TIMEOUT is
     * this prefix plus "starttimeout".
     */
    private static final String BASE_STR="com.huawei.ism.drm.vsphere.recovery.process.VsStartVmSubProcessor.";
        
    private static final String START_TIMEOUT = BASE_STR + "starttimeout";
    private static final String STOP_TIMEOUT = BASE_STR + "stoptimeout";
    private static final String STARTED_YET = BASE_STR + "havestarted";
    private static final String CONFIGIP_CONFIG_ERROR = BASE_STR + "configiperror";
    
    /**
     * Used only in log text and as a process-name or detail parameter, never in vCenter calls.
     */
    private String vmName = "";
    private String vcenterUuid = "";
    /**
     * Managed object id of the VM used in every vCenter call here; it is also copied into the
     * matching config processor and appended to the result key.
     */
    private String vmMoId = "";
    private String vmxPath;
    private String poId;
    private int preResult ;
    /**
     * An empty id makes execute skip task monitoring and go straight to polling VMware Tools.
     */
    private String taskId = "";
    /**
     * Any nonzero value means creating the power-on task failed, and execute stops before
     * monitoring or polling.
     */
    private long errorCode = 0L;

    protected boolean execute(RecoveryProcessorContext context)
    {

        updateProcessNameParams(new String[] {vmName});
        
        // 检查配置资源结果
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() != preResult)
        {
            // When resource configuration did not succeed, this step fails at once with the
            // VsCfgResForVmSubProcessor failure key and never touches the VM.
            updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsCfgResForVmSubProcessor.failed", new String[]{vmName});
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            setPoRecoveryStatus();
            return false;
        }
        
        //如果已启动 则直接返回成功
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus())
        {
            // A status that is already SUCCESS means the VM was handled in an earlier run, so
            // polling and IP configuration are skipped, but the result entry is written again.
            updateProcessDetail(STARTED_YET,new String[] { });
            logger.debug("vm has already started" + vmName, 90160758786988L);
            
            setPoRecoveryStatus();
            return true;
        }

        // 创建异步任务异常，不进入任务监控流程
        if (0 != errorCode)
        {
            // The code becomes a message key; for example, error code 5 gives "lego.err.5", with
            // no parameters.
            updateProcessDetail("lego.err." + errorCode, null);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            setPoRecoveryStatus();
            return false;
        }

        // vCenter接收到启动虚拟机命令返回任务ID，进入任务监控流程
        if ((!VerifyUtil.isEmpty(taskId)) && (!monitorTask()))
        {
            // monitorTask has already written the fault detail, so only the status and result
            // entry are set here.
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            setPoRecoveryStatus();
            return false;
        }
        
        // Running VMware Tools, not power state, counts as started; waitForVmStarted gives up
        // after at most 50 polls 6 seconds apart, about 300 seconds.
        boolean ret = waitForVmStarted();
        if (!ret) {
            logger.error("start VM failed " + vmName, 90160758786989L);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            setPoRecoveryStatus();
            return false;
        }
        
        // Failures in IP configuration or the restart only add process detail and logs; they do
        // not change the SUCCESS status set below.
        configIpForWindowsVm();
        
        setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
        setPoRecoveryStatus();
        return true;
    }
    
    /**
     * Searches the plan's VsCfgVmSubProcessor instances of the same execute type for the one with
     * this poId. The first match gets this vmMoId and is used. An empty processor list returns
     * before auto-connect and the restart. A missing match or a non-Windows guest still gets
     * auto-connect and a restart, without IP changes.
     */
    private void configIpForWindowsVm()
    {
        List<RecoveryProcessor> processors = getRecoveryProcessors(getContextRef()
                .getRecoveryPlan(), DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()),VsCfgVmSubProcessor.class);
        
        if(VerifyUtil.isEmpty(processors))
            return;
        // 获取重配ip的子程序处理器
        VsCfgVmSubProcessor cfgProcessor = null;
        for (RecoveryProcessor proc : processors)
        {
            VsCfgVmSubProcessor processor = (VsCfgVmSubProcessor)proc;
            if(processor.getPoId().equals(poId))
            {
                cfgProcessor = processor;
                // Set before the guest type check, so the config processor receives the moId even
                // when the guest is not Windows.
                cfgProcessor.setVmMoId(vmMoId);
                break;
            }
        }
        
        if (null != cfgProcessor && "windowsGuest".equals(cfgProcessor.getGuestOsType()))
        {
            // A failed config processor skips IP writing, auto-connect and the restart entirely.
            if(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue()==cfgProcessor.getProcStatus())
            {
                logger.error("config VM network failed " + vmName, 90160758786989L);
                updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsCfgVmSubProcessor.failed",new String[] { });
                return;
            }
            
            VMGuestAction action = new VMGuestAction();
            boolean result = false;
            boolean ret = false;
            // The NIC info JSON is first turned into a MAC-to-card-name map, which the config
            // processor combines with the plan to produce per-adapter IP settings.
            Map<String,VCenterNicIpInfo> adaptersMap = cfgProcessor.getConfigParamMap(getMacAndNetworkNameMap(cfgProcessor.getVmNetCardsInfo()),getContextRef().getRecoveryPlan());
            try
            {
                // 配置新的ip
                JSONObject authJson = VsphereRecoveryUtils.getInstance().getWindowsVmAuthJson(poId,getContextRef().getRecoveryPlan());
                // Missing credentials count as success: no addresses are written, but auto-connect
                // and the restart still run. The stored password is decrypted only for the guest
                // call.
                if(!authJson.isEmpty() && authJson.containsKey("username") && authJson.containsKey("password")){
                    String username = authJson.getString("username");
                    String password = authJson.getString("password");
                    result = action.configWindowsVMIp(cfgProcessor.getVcenterUuid(), vmMoId, username,
                            WccEncryptor.decrypt(password), adaptersMap);
                } else {
                    logger.info("vm auth info is empty,no need to config ip: " + vmName, 90160758786988L);
                    result = true;
                }
                // These run even when configWindowsVMIp returned false; only an exception skips
                // them.
                this.optNetAutoConn(true);
                ret = restartVM();
            } catch (LegoCheckedException e)
            {
                // An exception from the auth lookup, the IP call or auto-connect ends up with two
                // detail entries: the exception's own, and then CONFIGIP_CONFIG_ERROR below.
                updateProcessDetail(e);
                result = false;
                ret = false;
            }
            
            // The IP change and the restart must both succeed; otherwise only detail and an error
            // log are written.
            if (result && ret)
                logger.debug("config ip success " + vmName, 90160758786988L);
            else {
                updateProcessDetail(VsStartVmSubProcessor.CONFIGIP_CONFIG_ERROR,new String[] {vmName });
                logger.error("config ip failed " + vmName, 90160758786989L);
            }
            return;
        }
        
        // Reached when no config processor matched or the guest is not Windows; the result of
        // restartVM is ignored here.
        this.optNetAutoConn(true);
        restartVM();
        logger.debug("vm type is not windows, don't need config ip " + vmName, 90160758786988L);
    }
    
    /**
     * Collects the plan's VsInitVmSubProcessor instances of the same execute type and delegates to
     * the shared utility; both callers in this class pass true.
     */
    private boolean optNetAutoConn(boolean isAuto)
    {
        List<RecoveryProcessor> processors = getRecoveryProcessors(getContextRef()
                .getRecoveryPlan(), DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()),VsInitVmSubProcessor.class);
        
        return VsphereRecoveryUtils.optNetAutoConn(processors,getContextRef(),getProcType(),vcenterUuid,isAuto);
    }
    
    /**
     * Shuts the guest down gracefully, polls power state up to 50 times at 6-second intervals,
     * then powers the VM on again whether or not POWERED_OFF was seen. It returns true only if the
     * VM was seen powered off and the power-on did not throw.
     */
    private boolean restartVM()
    {
        boolean ret = false; 
        boolean stopped = false;
        VMAction action = new VMAction();
        try
        {
            // 停止虚机
            action.shutdownGuest(vcenterUuid, vmMoId);
            // The stopped flag is true only between a successful shutdown request and the normal
            // power-on, so the fallback power-on below runs only if polling or sleeping threw.
            stopped = true;
            
            // 轮询虚机状态
            for (int i = 0; i < 50; i++)
            {                
                VirtualMachinePowerState status = action.getVMPowerState(vcenterUuid, vmMoId);
                // A null state counts as not yet powered off.
                if (null != status && VirtualMachinePowerState.POWERED_OFF == status) {
                    ret = true;
                    break;
                }
                    
                Thread.sleep(6000);
            }

            if (!ret) {
                // The timeout only records detail; power-on is still attempted and false is
                // returned.
                updateProcessDetail(VsStartVmSubProcessor.STOP_TIMEOUT,new String[] { });
            }
            
            // Cleared before the normal power-on, so a failed power-on here is not retried by the
            // fallback below.
            stopped = false;
            action.powerOnVM(vcenterUuid, vmMoId);
            
            return ret;
        } 
        catch (LegoCheckedException e)
        {
            logger.error("restart vm start failed " + vmName,e,90160758786989L);
            updateProcessDetail(e);
            ret = false;
        }
        catch (Exception e)
        {
            // Other exceptions, including an interrupted sleep, are only logged and add no process
            // detail.
            logger.error("restart vm start failed " + vmName + ExceptionUtil.getErrorMessage(e),90160758786989L);
        }
        
        // The guest was shut down but polling failed, so power the VM on again.
        if (stopped)
        {
            try
            {
                // A failure here is only logged; ret stays false.
                action.powerOnVM(vcenterUuid, vmMoId);
            }
            catch (Exception e)
            {
                logger.error("restart vm power on failed " + vmName + ExceptionUtil.getErrorMessage(e),90160758786989L);
            }
        }
        
        return ret;
    }

    /**
     * 
     * @param vmNetCardsInfo
     * @return key:MAC地址 value:网卡名称
     */
    private Map<String,String> getMacAndNetworkNameMap(String vmNetCardsInfo) {
    	
    	// Each element must provide macAddress and ethernetCardName; a repeated MAC keeps the last
    	// card name read.
    	Map<String,String> macMap = new HashMap<String,String>();
    	
    	JSONArray vmNetCfgJsonArr = JSONArray.fromObject(vmNetCardsInfo);
    	
		for (int i=0; i < vmNetCfgJsonArr.size(); i++) {
			JSONObject vmNetCfgJson = vmNetCfgJsonArr.getJSONObject(i);
			
			String vmMac = vmNetCfgJson.getString("macAddress");
			String vmNetName = vmNetCfgJson.getString("ethernetCardName");
			
			macMap.put(vmMac, vmNetName);
		}
		
		return macMap;
    }
    
    /**
     * 监控启动虚拟机任务
     * @return 任务成功返回true
     */
    private boolean monitorTask()
    {
        // The task is looked up by its id and watched on the connection for this VM's vCenter. An
        // empty fault means the task succeeded; otherwise the fault becomes a LegoCheckedException
        // through getPowerOnLegoException and is written as detail.
        ManagedObjectReference task = GetMoPropsValueUtils.getInstance().getMorByObjUuid(taskId,
                "Task");
        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        VsphereTaskResultMonitor vstm = new VsphereTaskResultMonitor(conn, task);
        MethodFault fault = vstm.monitorTaskResultAfterDone();
        if (!VerifyUtil.isEmpty(fault))
        {
            VMAction action=new VMAction();
            LegoCheckedException legoExc = action.getPowerOnLegoException(fault);
            updateProcessDetail(legoExc);
            return false;
        }
        
        return true;
    }
    
    /**
     * 
     * @return T/F
     */
    private boolean waitForVmStarted(){
        // The loop breaks before sleeping, so a running state on the first poll returns without
        // any wait. A LegoCheckedException adds detail, while other exceptions are only logged;
        // both return false.
        boolean ret = false; 
        VMAction action = new VMAction();
        try
        {
            // 轮询虚机状态
            for (int i = 0; i < 50; i++)
            {
                VirtualMachineToolsRunningStatus state = action.getGuestVMToolState(vcenterUuid, vmMoId);
                if (VirtualMachineToolsRunningStatus.GUEST_TOOLS_RUNNING == state) {
                    logger.debug("start VM " + vmName + " sucessfully", 90160758786988L);
                    ret = true;
                    break;
                }
                    
                Thread.sleep(6000);
            }

            if (!ret) {
                updateProcessDetail(VsStartVmSubProcessor.START_TIMEOUT,new String[] { });
            }
            
            return ret;
        } 
        catch (LegoCheckedException e)
        {
            logger.error("start vm start failed " + vmName,e,90160758786989L);
            updateProcessDetail(e);
            ret = false;
        }
        catch (Exception e)
        {
            logger.error("start vm start failed " + vmName + ExceptionUtil.getErrorMessage(e),90160758786989L);
        }
        
        return ret;
    }
    
    private void setPoRecoveryStatus()
    {
        // Drilling runs write nothing to the shared result. Otherwise, the key built from execute
        // type, poId and VM app type gets true only when the status is SUCCESS.
        if (getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING.getValue()) return;
        
        String key = RecoveryProcessResult.getPoRecoveryStatusKey(getProcType(), poId,
                DrmEnumDefine.APP_TYPE.VM.getValue());
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus()) {
            getContextRef().getProcessResult().addProcessResult(key, true);
        }
        else {
            getContextRef().getProcessResult().addProcessResult(key, false);
        }
    }

    @Override
    public String getName()
    {
        return this.getClass().getName() + ".R5";
    }
    
    protected String generateResultKey()
    {
        // Appending the moId gives each VM its own key, for example "VsStartVmSubProcessorvm-42"
        // for moId "vm-42".
        return this.getClass().getSimpleName() + vmMoId;
    }

	public String getVmName() {
		return vmName;
	}

	public void setVmName(String vmName) {
		this.vmName = vmName;
	}

	public String getVcenterUuid() {
		return vcenterUuid;
	}

	public void setVcenterUuid(String vcenterUuid) {
		this.vcenterUuid = vcenterUuid;
	}

	public String getVmMoId() {
		return vmMoId;
	}

	public void setVmMoId(String vmMoId) {
		this.vmMoId = vmMoId;
	}

	public int getPreResult() {
		return preResult;
	}

	public void setPreResult(int preResult) {
		this.preResult = preResult;
	}

	public String getVmxPath() {
		return vmxPath;
	}

	public void setVmxPath(String vmxPath) {
		this.vmxPath = vmxPath;
	}

	public String getPoId() {
		return poId;
	}

	public void setPoId(String poId) {
		this.poId = poId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public long getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(long errorCode) {
		this.errorCode = errorCode;
	}
}
