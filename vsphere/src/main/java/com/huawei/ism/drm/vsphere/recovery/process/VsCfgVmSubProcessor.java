/*
 * Reconnects one recovered vSphere virtual machine's network cards to the networks mapped in the
 * recovery plan and, when the plan holds IPv4 settings for those cards, configures IP inside the
 * guest. execute checks the previous step's result and this step's own status before calling
 * configVmNetworks. configVmNetworks builds a map from card name to target network and applies it
 * twice, running the IP step between the two calls. The IP step powers the VM on, waits for VMware
 * Tools, and shuts it down again; Windows and Linux guests take different orders. All VM identity
 * comes from fields filled through the setters before execute runs.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoverySetting;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.adapter.action.VMGuestAction;
import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VCenterNicIpInfo;
import com.huawei.ism.drm.vsphere.sdk.model.VsNetWork;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.lego.core.sdk.util.WccEncryptor;
import com.huawei.vmware.vim25.ArrayOfVirtualDevice;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.VirtualDevice;
import com.huawei.vmware.vim25.VirtualEthernetCard;
import com.huawei.vmware.vim25.VirtualMachinePowerState;
import com.huawei.vmware.vim25.VirtualMachineToolsRunningStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 配置虚拟机网络   <br/>
 * 
 */
public class VsCfgVmSubProcessor extends BaseRecoveryProcessor
{
	/** 序列号 */

	private static final long serialVersionUID = 6738681950856099734L;
	
	/**
	 * Prefix shared by the message keys passed to updateProcessDetail below.
	 */
	private static final String BASE_STR = "com.huawei.ism.drm.vsphere.recovery.process.VsCfgVmSubProcessor.";

	private static final String CONFIGNETWORK_FAILED = BASE_STR + "configVmNetwork.failed";

	private static final String UNKNOW_OSTYPE = BASE_STR + "unknow.ostype";

	/**
	 * guestOsType is compared against this key and the Windows key; any other value skips IP
	 * configuration but still counts as success.
	 */
	private static final String LINUX_GUEST_FAMILY_KEY = "linuxGuest";

	private static final String WINDOWS_GUEST_FAMILY_KEY = "windowsGuest";
	
	
	private static final String HAVE_CFGED = BASE_STR + "haveconfiged";
	
	private static final String CONFIGIP_CONFIG_ERROR = BASE_STR + "configiperror";
	
	private static Log logger = LogFactory.getInstance(VsCfgVmSubProcessor.class);

	
	/**
	 * Selects the vCenter connection used by every VMAction, VMGuestAction and property query in
	 * this class.
	 */
	private String vcenterUuid = "";
	
	private String hostName = "";
	
	/**
	 * Owner id that a recovery setting must carry to match in getIpInfo; it is also passed to the
	 * Windows start and credential lookups.
	 */
	private String poId = "";
	
	private String vmName = "";
	
	/**
	 * Managed object id value of the VM; it is also the suffix of generateResultKey.
	 */
	private String vmMoId = "";
	
	/**
	 * JSON array text with one object per card, holding macAddress, ethernetCardName and
	 * netWorkUuid; if it is empty, configVmNetworks fails at once.
	 */
	private String vmNetCardsInfo;
	
	private String guestOsType = "";
	
	private String vmxPath;

	// 计划前一个状态
	private int preResult; 


	/**
	 * recvery 入口
	 * 
	 * @param context
	 * @return
	 */
	@Override
	protected boolean execute(RecoveryProcessorContext context)
	{
		updateProcessNameParams(new String[] { vmName });

		// If the previous step did not succeed, this step is marked failed without touching the
		// VM, using the message key of the resource-configuration processor.
		if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() != preResult)
		{
			updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsCfgResForVmSubProcessor.failed",
					new String[] { vmName });
			setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
			return false;
		}
		// A status already at SUCCESS means an earlier run configured this VM, so the work is
		// skipped and reported as done.
		if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus())
		{
			updateProcessDetail(HAVE_CFGED,new String[]{});
			logger.debug("vm network has config yet " + vmName,90160758786988L);
			return true;
		}

		// The outcome is recorded only in the process status; execute returns true on both
		// branches.
		boolean ret = configVmNetworks();
		if (!ret)
		{
			setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
		}
		else
		{
			setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
		}

		return true;
	}




	/**
	 * Returns true only when the first network reconfiguration succeeds and configVmIp succeeds;
	 * failing the second reconfiguration is only logged.
	 */
	private boolean configVmNetworks()
	{
		RecoveryPlan plan = this.getContextRef().getRecoveryPlan();

		if (VerifyUtil.isEmpty(vmNetCardsInfo))
		{
			logger.error("vm ethernet card info is empty",90160758786989L);
			return false;
		}

		logger.info("vm " + vmName + " ethernet card info=" + vmNetCardsInfo,90160758786988L);


		String key = "";

		// Drilling and mount-replica runs read the testNetwork mapping, and planned-motion and
		// disaster-recovery runs read recoveryNetwork; any other type leaves the key empty for the
		// lookup below.
		int planType = this.getProcType();

		if (planType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING.getValue() || planType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA.getValue())
		{
			key = "testNetwork";
		}
		else if (planType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION.getValue() || planType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DISASTER_RECOVERY.getValue())
		{
			key = "recoveryNetwork";
		}

		String networkSetting = (String) plan.getGlobalSettings().get(key);
		if (VerifyUtil.isEmpty(networkSetting))
		{
			logger.error(vmName + " get net configuration failed ",90160758786989L);
			return false;
		}

		logger.info("vm " + vmName + " network setting=" + networkSetting,90160758786988L);

		JSONArray vmNetCfgJsonArr = JSONArray.fromObject(vmNetCardsInfo);
		JSONArray hostNetMapJsonArr = JSONArray.fromObject(networkSetting);

		Map<String, String> macMap = new HashMap<String, String>();

		Map<String, VsNetWork> vmNetworkMap = new HashMap<String, VsNetWork>();

		// Builds two maps per card entry: MAC to card name, used later to find IP settings, and
		// card name to target network. A repeated MAC or card name overwrites the earlier entry.
		for (int i = 0; i < vmNetCfgJsonArr.size(); i++)
		{
			JSONObject vmNetCfgJson = vmNetCfgJsonArr.getJSONObject(i);

			String vmMac  = vmNetCfgJson.getString("macAddress");
			String vmNetName = vmNetCfgJson.getString("ethernetCardName");
			String hostNetUuid = vmNetCfgJson.getString("netWorkUuid");

			// Null when no mapping entry has this card's source network id.
			VsNetWork remoteNetwork = getRemoteNetwork(hostNetMapJsonArr, hostNetUuid);
		    
			macMap.put(vmMac, vmNetName);

			vmNetworkMap.put(vmNetName, remoteNetwork);
		}

		VMAction action = new VMAction();
		// The first call passes false; after the IP step the same map is applied again with true,
		// which the failure log describes as switching to auto connect.
		boolean cfgNetRet = action.configVMNetWorks(vcenterUuid, vmMoId, vmNetworkMap,false);
		if (cfgNetRet)
		{
			logger.debug("config VM " + vmName + " network sucessfully:",90160758786988L);
			boolean cfgIpSucc = configVmIp(macMap);
			boolean cfgNetResult = action.configVMNetWorks(vcenterUuid, vmMoId, vmNetworkMap,true);
			if(!cfgNetResult)
			{
				logger.error("change network to auto connect failed");
			}
			return cfgIpSucc;
		}
		logger.error("config vm nic failed " + vmName,90160758786989L);
		updateProcessDetail(CONFIGNETWORK_FAILED, new String[] {});
		return false;
		
	}

	/**
	 * Linear scan that stops at the first entry whose srcNetworkId equals the card's network uuid,
	 * then loads the VsNetWork whose uuid is that entry's remoteNetworkId; it returns null if
	 * nothing matches.
	 */
	private VsNetWork getRemoteNetwork(
			JSONArray jsonArray, String hostNetUuid)
	{
		logger.debug("getRemoteNetwork start");
		VsNetWork network = null;
	    for(int i=0;i<jsonArray.size();i++)
	    {
	    	  JSONObject  json = jsonArray.getJSONObject(i);
	    	  String srcNetUuid = json.getString("srcNetworkId");
	    	  if(hostNetUuid.equals(srcNetUuid))
	    	  {
	    		  String remoteNetworkId = json.getString("remoteNetworkId");
	  			  network = (VsNetWork) CommonDAOLocator.getMoDao().getMo(VsNetWork.class, "uuid", remoteNetworkId);
	  			  break;
	    	  }
	    }
	    
		return network;
	}

	private boolean configVmIp(Map<String, String> map)
	{
		// When no card has an IPV4 setting for this protection object, the VM is neither started
		// nor stopped.
		if (!needCfgIp(map))
		{
			logger.info("vm config is empty, no need to config ip: " + vmName,90160758786988L);
			return true;
		}
		
		boolean ret;
		if (WINDOWS_GUEST_FAMILY_KEY.equals(guestOsType))
		{
			ret = configWindowsVmIp(map);
		}
		else if (LINUX_GUEST_FAMILY_KEY.equals(guestOsType))
		{
			ret =  configLinuxVmIp(map); 
		}
		else
		{				
			// An unrecognised guest family records a detail message but returns true, so network
			// configuration still counts as successful.
			updateProcessDetail(UNKNOW_OSTYPE, null);
			return true;
		}
		
		if(!ret)
		{
		    logger.error("config vm ip failed " + vmName,90160758786989L);
			return false;
		}
		
		logger.info("config VM ip success:" + vmName,90160758786988L);
		return true;
	}
	

	/**
	 * Returns true as soon as one MAC in the map has a non-empty IPV4 setting; an empty map gives
	 * false.
	 */
	private boolean needCfgIp(Map<String, String> map)
	{
		boolean hasCfgedIP = false;
		for (Map.Entry<String, String> entry  : map.entrySet())
		{
			String mac = entry.getKey();
		    String ipInfo = this.getIpInfo(mac, this.getContextRef().getRecoveryPlan());
		    if(!VerifyUtil.isEmpty(ipInfo)){
		    	hasCfgedIP = true;
		    	break;
		    }
		}
		return hasCfgedIP;
	}

	private boolean configWindowsVmIp(Map<String, String> macMap)
	{
		Boolean startedFlag = false;
		// For every type except mount replica, a true answer from isPoNeedStart ends the method
		// with success and no guest IP change; mount-replica runs never make that check.
		if(this.getProcType() != DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA.getValue()){
			startedFlag = VsphereRecoveryUtils.getInstance().isPoNeedStart(poId,getContextRef().
					getRecoveryPlan());
		}
		if(startedFlag){
	    	return true;
		}else{
			JSONObject authJson = VsphereRecoveryUtils.getInstance().
					getWindowsVmAuthJson(poId,getContextRef().getRecoveryPlan());
			// The guest action needs both credentials; without them IP configuration is skipped as
			// a success rather than an error.
			if(authJson.isEmpty()||!authJson.containsKey("username")||!authJson.containsKey("password")){
				logger.info("vm auth info is empty,no need to config ip: " + vmName,90160758786988L);
				return true;
			}
			
			if(!startVm()){
				logger.error("startVm failed " + vmName,90160758786989L);
				return false;
			}
			
			// The config map is built while the VM is powered on; getConfigParamMap reads the live
			// card MACs from vCenter.
			Map<String, VCenterNicIpInfo> configMap = 
					getConfigParamMap(macMap,getContextRef().getRecoveryPlan());
			
			String username = authJson.getString("username");
			String password = authJson.getString("password");
			
			boolean ret=false;
			try
			{
				VMGuestAction guestAction = new VMGuestAction();
				// The stored password is decrypted with WccEncryptor only for this call. A
				// LegoCheckedException leaves ret false and records the same detail as a false
				// return.
				ret =  guestAction.configWindowsVMIp(vcenterUuid, vmMoId, username, WccEncryptor.decrypt(password), configMap);
				if(!ret)
				{
					updateProcessDetail(CONFIGIP_CONFIG_ERROR, new String[] {  });
				}
			}
			catch (LegoCheckedException e)
			{
				updateProcessDetail(CONFIGIP_CONFIG_ERROR, new String[] {  });
			}
			
			// Shutdown runs whatever the guest call returned, and its failure takes precedence
			// over ret.
			if(!shutdownVm()){
				logger.error("shutdownVm failed " + vmName,90160758786989L);
				return false;
			}
			
			return ret;
		}

	}

	/**
	 * Linux follows another order: start, build the map, shut down, then call configLinuxVMIp with
	 * hostName once shutdown is confirmed. A failed start or shutdown returns false before any IP
	 * change.
	 */
	private boolean configLinuxVmIp(Map<String, String> macMap)
	{
		if(!startVm()){
			logger.error("startupVm failed " + vmName,90160758786989L);
			return false;
		}
		Map<String, VCenterNicIpInfo> configMap = getConfigParamMap(macMap,getContextRef().getRecoveryPlan());
		
		if(!shutdownVm()){
			logger.error("shutdownVm failed " + vmName,90160758786989L);
			return false;
		}
		
		boolean ret = false;
		try
		{
	        VMAction action = new VMAction();
	        ret =  action.configLinuxVMIp(vcenterUuid, vmMoId, configMap,hostName);
	        if(!ret)
	        {
	        	updateProcessDetail(CONFIGIP_CONFIG_ERROR, new String[] {  });
	        }
		}
        catch (LegoCheckedException e)
        {
        	// The exception itself becomes the process detail here, unlike the Windows path, which
        	// uses the generic key.
        	updateProcessDetail(e);
        }
        
        return ret;
	}

	
	/**
	 * 关机
	 * 
	 * @return
	 */
	private boolean shutdownVm() {
		// Requests a guest OS shutdown, then polls until the power state is off. Any exception,
		// including a checked LegoCheckedException, yields false with a detail message.
		boolean ret = false;
		try
		{
			VMAction action = new VMAction();
			action.shutdownGuest(vcenterUuid, vmMoId);
			ret = checkVmShutdownResultAndWait(vmMoId);
			if(!ret)
			{
				updateProcessDetail(CONFIGNETWORK_FAILED, new String[] {  });
			}
		}
		catch (LegoCheckedException e)
		{
			updateProcessDetail(e);
			logger.error(vmName + " rebootVm  failed: ", e,90160758786989L);
		}
		catch (Exception e)
		{
			logger.error(vmName + " rebootVm  failed: " + ExceptionUtil.getErrorMessage(e),90160758786989L);
			updateProcessDetail(CONFIGNETWORK_FAILED, new String[] {  });
		}
		
		logger.info(vmName + " rebootVm  result is " + ret,90160758786988L);
		return ret;

	}
	
	/**
	 * Powers on only from POWERED_OFF; any other state goes straight to polling. It then checks
	 * the VMware Tools state up to 50 times, sleeping 6 s after each miss, so it waits at most 50
	 * × 6 = 300 s before failing.
	 */
	private boolean startVm()
	{
		boolean ret = false;
		VMAction action = new VMAction();
		try
		{
			VirtualMachinePowerState powserState = action.getVMPowerState(vcenterUuid, vmMoId);
			if(VirtualMachinePowerState.POWERED_OFF==powserState)
			{
				action.powerOnVM(vcenterUuid, vmMoId);
			}
			
			for(int i=0;i<50;i++)
			{
				 VirtualMachineToolsRunningStatus state = action.getGuestVMToolState(vcenterUuid, vmMoId);
				 if(VirtualMachineToolsRunningStatus.GUEST_TOOLS_RUNNING==state)
				 {
					 logger.info("start VM " + vmName + " sucessfully",90160758786988L);
					 ret = true;
					 break;
				 }
				 Thread.sleep(6*1000);
			}
			
			if(!ret)
			{
				 updateProcessDetail(CONFIGNETWORK_FAILED, new String[] {  });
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
			updateProcessDetail(CONFIGNETWORK_FAILED, new String[] {  });
		}
		
		return ret;
	}

	/**
	 * 关机后等待虚拟机关机
	 * 
	 * @param moId
	 * @return
	 */
	private boolean checkVmShutdownResultAndWait(String moId) {
		// Polls the power state up to 50 times, 6 s apart, so it waits at most about 300 s; a null
		// state counts as not yet off. An interrupt ends polling with false.
		VMAction vmAction = new VMAction();
		boolean ret = false;
		try
		{
			for (int i = 0; i < 50; i++)
			{
			    VirtualMachinePowerState status = vmAction.getVMPowerState(vcenterUuid, moId);
				if (null != status && VirtualMachinePowerState.POWERED_OFF == status)
				{
					ret = true;
					
					break;
				}
				Thread.sleep(6 * 1000);
			}
		}
		catch (InterruptedException e)
		{
			logger.error("shutdown  VM failed: thread interuptted",90160758786989L);
			ret = false;
		}
		return ret;
	}

	/**
	 * Maps the live MAC address of each card to its parsed IP settings. Input MACs locate the
	 * settings, and card names locate the real MAC through the device labels from
	 * getNameAndMacMap. A card with no IP setting or no matching label is skipped.
	 */
	protected Map<String, VCenterNicIpInfo> getConfigParamMap(
			Map<String, String> map, RecoveryPlan plan)
	{
		logger.debug("getConfigParamMap start");
		Map<String, String> nameAndRealMacMap = getNameAndMacMap();
		
		Map<String, VCenterNicIpInfo> configMap = new HashMap<String, VCenterNicIpInfo>();
		
		for (Map.Entry<String, String> entry  : map.entrySet())
		{
			String mac = entry.getKey();
		    String ipInfo = this.getIpInfo(mac, plan);
		    if(VerifyUtil.isEmpty(ipInfo)){
		    	continue;
		    }else{
		    	String realMac = nameAndRealMacMap.get(entry.getValue());
		    	if (null == realMac)
		    	{
		    		logger.error("no ethernet card " + entry.getValue() + " found on vm " + vmName,90160758786989L);
		    		continue;
		    	}
		    	// Normalised for the guest actions, e.g. 00:50:56:ab:cd:ef becomes
		    	// 00-50-56-AB-CD-EF; Locale.US keeps the upper-casing independent of the server
		    	// locale.
		    	realMac = realMac.replaceAll(":", "-").toUpperCase(Locale.US);
		    	VCenterNicIpInfo cfg = (VCenterNicIpInfo) JSONObject.toBean(ipInfo, VCenterNicIpInfo.class); 
			    configMap.put(realMac, cfg);
		    }
		}
		return configMap;
	}
	
	/**
	 * Looks up the plan setting named "IPV4:" followed by the MAC, e.g. IPV4:00:50:56:ab:cd:ef,
	 * and owned by poId. The first match wins and an empty string means none; null entries in the
	 * set are skipped.
	 */
	private String getIpInfo(String mac, RecoveryPlan plan)
	{
		logger.debug("getIpInfo start");
		String key = "IPV4:" + mac;
		Set<RecoverySetting> recoverySettingSet = plan.getRecoverySettings();
		
		String ipInfo = "";
		
        for (RecoverySetting setting : recoverySettingSet)
        {
            if (setting != null && setting.getOwnerId().equals(poId) && key.equals(setting.getName()))
            {
                ipInfo = setting.getValue();
                break;
            }
        }
        return ipInfo;
	}

	private Map<String, Object> constructParamsMap(String info)
	{
		Map<String, Object> cfg = new HashMap<String, Object>();
		cfg.put("hostName", hostName);
		
		if(VerifyUtil.isEmpty(info))
		{
			cfg.put("dhcpEnabled4", true);

			cfg.put("autoDns4", true);
			
			cfg.put("dhcpEnabled6", true);
			
			cfg.put("autoDns6", true);
			return cfg;
		}		
		
		JSONObject ipInfoJson = JSONObject.fromObject(info);
		
		boolean dhcpEnabled4 = ipInfoJson.getBoolean("dhcpEnabled4");
		cfg.put("dhcpEnabled4", dhcpEnabled4);
		if(!dhcpEnabled4){
			cfg.put("ip", ipInfoJson.getString("ip"));
			cfg.put("mask", ipInfoJson.getString("netmask"));
			
			List<String> gwList = new ArrayList<String>();
			gwList.add(ipInfoJson.getString("gateway"));
			cfg.put("gwList", gwList);
		}
		
		boolean autoDns4 = ipInfoJson.getBoolean("autoDns4");
		cfg.put("autoDns4", autoDns4);
		if(!autoDns4){
			List<String> dnsList = new ArrayList<String>();
			// setDns is always the first DNS entry; addDns is appended only when non-empty, giving
			// one or two servers.
			dnsList.add(ipInfoJson.getString("setDns"));
			
			String addDns = ipInfoJson.getString("addDns");
			if(!VerifyUtil.isEmpty(addDns))
			{
				dnsList.add(addDns);
			}
			
			cfg.put("dnsList", dnsList);
		}
		
		boolean dhcpEnabled6 = ipInfoJson.getBoolean("dhcpEnabled6");
		cfg.put("dhcpEnabled6", dhcpEnabled6);
		if(!dhcpEnabled6){
			cfg.put("ip6s", ipInfoJson.getString("ip6s"));
			
			List<String> gwList6 = new ArrayList<String>();
			gwList6.add(ipInfoJson.getString("gateway6"));
			cfg.put("gwList6", gwList6);
		}
		
		boolean autoDns6 = ipInfoJson.getBoolean("autoDns6");
		cfg.put("autoDns6", autoDns6);
		if(!autoDns6){
			List<String> dnsList = new ArrayList<String>();
			dnsList.add(ipInfoJson.getString("setDns6"));
			
			String addDns = ipInfoJson.getString("addDns6");
			
			if(!VerifyUtil.isEmpty(addDns))
			{
				dnsList.add(addDns);
			}
			cfg.put("dnsList6", dnsList);
		}
		
		return cfg;
	}

	/**
	 * Reads config.hardware.device through the vCenter connection and maps the device label of
	 * each VirtualEthernetCard to its MAC address. It returns an empty map when the property is
	 * absent, and a repeated label keeps the last card.
	 */
	private Map<String, String> getNameAndMacMap()
	{
		Map<String, String> map = new HashMap<String, String>();
		VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
		ManagedObjectReference vmMor = new ManagedObjectReference();
		vmMor.setType("VirtualMachine");
		vmMor.setValue(vmMoId);	
		ArrayOfVirtualDevice array = (ArrayOfVirtualDevice) GetMoPropsValueUtils.getInstance().entityProps(conn, vmMor,
				new String[] { "config.hardware.device" }).get("config.hardware.device");
		
		if (null == array)
		{
			return map;
		}
		
	    for (VirtualDevice dev : array.getVirtualDevice())
	    {
	        if (dev instanceof VirtualEthernetCard)
	        {
	        	map.put(dev.getDeviceInfo().getLabel(), ((VirtualEthernetCard) dev).getMacAddress());
	        }
	    }
		return map;
	}
	
	/**
     * 生成token
     */
    protected String generateResultKey()
    {
        // Class simple name plus VM id, e.g. VsCfgVmSubProcessor followed by vm-42, so each VM
        // gets its own result key.
        return getClass().getSimpleName() + vmMoId;
    }

	public String getVmName()
	{
		logger.trace("getVmName start");
		return vmName;
	}

	public void setVmName(String vmName)
	{
		logger.trace("setVmName start");
		this.vmName = vmName;
	}

	public String getVcenterUuid()
	{
		logger.trace("getVcenterUuid start");
		return vcenterUuid;
	}

	public void setVcenterUuid(String vcenterUuid)
	{
		logger.trace("setVcenterUuid start");
		this.vcenterUuid = vcenterUuid;
	}

	public String getHostName()
	{
		logger.trace("getHostName start");
		return hostName;
	}

	public void setHostName(String hostName)
	{
		logger.trace("setHostName start");
		this.hostName = hostName;
	}

	public String getVmNetCardsInfo()
	{
		logger.trace("getVmNetCardsInfo start");
		return vmNetCardsInfo;
	}

	public void setVmNetCardsInfo(String vmNetCardsInfo)
	{
		logger.trace("setVmNetCardsInfo start");
		this.vmNetCardsInfo = vmNetCardsInfo;
	}

	public String getVmMoId()
	{
		logger.trace("getVmMoId start");
		return vmMoId;
	}

	public void setVmMoId(String vmMoId)
	{
		logger.trace("setVmMoId start");
		this.vmMoId = vmMoId;
	}

	public String getGuestOsType()
	{
		logger.trace("getGuestOsType start");
		return guestOsType;
	}

	public void setGuestOsType(String guestOsType)
	{
		logger.trace("setGuestOsType start");
		this.guestOsType = guestOsType;
	}

	public String getPoId()
	{
		logger.trace("getPoId start");
		return poId;
	}

	public void setPoId(String poId)
	{
		logger.trace("setPoId start");
		this.poId = poId;
	}

	public String getVmxPath()
	{
		logger.trace("getVmxPath start");
		return vmxPath;
	}

	public void setVmxPath(String vmxPath)
	{
		logger.trace("setVmxPath start");
		this.vmxPath = vmxPath;
	}


	  public int getPreResult()
	  {
      logger.trace("getPreResult start");
      return preResult;
	  }

	/**
	 * Must be set before execute; any value other than SUCCESS makes the step fail immediately.
	 */
	public void setPreResult(int preResult)
	{
	      logger.trace("setPreResult start");
	      this.preResult = preResult;
	}
	
}
