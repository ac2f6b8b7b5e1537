/*
 * Configures guest IP addresses on recovered vSphere VMs, then switches their network adapters to
 * auto connect. execute calls configVmIp, which skips a VM already marked successful. When the
 * recovery plan holds no IPv4 setting for any adapter, it only reconfigures the networks.
 * Otherwise it powers the VM on, waits for guest tools, builds a per-NIC settings map and hands it
 * to the subclass's configVmIpAddr. Settings are looked up in the plan by the VM's uuid plus an
 * "IPV4:"-prefixed adapter MAC, and are matched to the live NIC through its device label. The VM
 * must be set through a constructor or setVirtualMachine before execute runs.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.model.RecoverySetting;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VCenterNicIpInfo;
import com.huawei.ism.drm.vsphere.sdk.model.VsNetWork;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.ArrayOfVirtualDevice;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.VirtualDevice;
import com.huawei.vmware.vim25.VirtualEthernetCard;
import com.huawei.vmware.vim25.VirtualMachinePowerState;
import com.huawei.vmware.vim25.VirtualMachineToolsRunningStatus;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses supply only configVmIpAddr; starting the VM, looking up settings and switching
 * networks are shared here.
 */
public abstract class ConfigVMIpAddressSubTask extends BaseRecoveryProcessor
{
    protected static final Log logger = LogFactory.getInstance(ConfigLinuxVMIpAddressSubTask.class);

    protected static final String BASE_STR = "com.huawei.ism.drm.vsphere.recovery.process.VsStartVmSubProcessor.";

    /**
     * configVmIp returns false with "params error." while this VM or its adapter map is null.
     * Within this class, getConfigParamMap and getNameAndMacMap are reached only after that check.
     */
    private VsphereVirtualMachine virtualMachine = null;

    /**
     * Keys passed to updateProcessDetail as the step's detail: already configured, nothing to
     * configure, and the failure reasons that follow.
     */
    protected static final String IP_ADDRESS_CONFIGED = "add_address_has_configed";

    protected static final String IP_ADDRESS_NO_NEED_CONFIGED = "ip_address_no_need_config";

    protected static final String CONFIG_IP_ADDRESS_FAILED = "com.huawei.ism.drm.vsphere.recovery.task.configIpAddress.failed";

    protected static final String UNKOWN_GUEST_OS_CANNOT_CONFIG_IP = "unkown_guest_os_connot_config_ip";

    protected static final String CONFIGIP_CONFIG_ERROR = BASE_STR + "configiperror";

    protected static final String NETWORK_ADAPTER_AUTOCONNECT_FAILED = "config_network_adpater_auto_connect_failed";

    protected static final String CONFIGNETWORK_FAILED = "com.huawei.ism.drm.vsphere.recovery.process.VsCfgVmSubProcessor.configVmNetwork.failed";

    /**
     * 获取vm操作的对象
     */
    public VsphereVirtualMachine getVirtualMachine()
    {
        return virtualMachine;
    }

    public void setVirtualMachine(VsphereVirtualMachine virtualMachine)
    {
        this.virtualMachine = virtualMachine;
    }

    /**
     * The no-argument constructor leaves the VM null, so setVirtualMachine must be called before
     * execute or configVmIp returns false.
     */
    public ConfigVMIpAddressSubTask()
    {
    }

    /**
     * 构造函数，设置vm操作的对象以及父处理器
     * 
     * @param virtualMachine
     *            VsphereVirtualMachine
     */
    public ConfigVMIpAddressSubTask(VsphereVirtualMachine virtualMachine, RecoveryProcessor parentProc)
    {
        this.virtualMachine = virtualMachine;
        setParentProc(parentProc);
    }

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        // "-" is the display name when no VM is set, so the process name is still filled before
        // configVmIp rejects the call.
        String nameParams = null == virtualMachine ? "-" : virtualMachine.getName();
        updateProcessNameParams(new String[] {nameParams});

        boolean result = configVmIp(context);

        logger.info("config vm[%s] ip result = %s", nameParams, result);

        return updateExecuteResult(result);
    }

    protected boolean configVmIp(RecoveryProcessorContext context)
    {
        // Both the VM and its adapter map are required, because needCfgIp and getConfigParamMap
        // iterate the map without checking it.
        if (null == this.virtualMachine || null == this.virtualMachine.getNetworkAdapterInfo())
        {
            logger.error("params error.");
            return false;
        }

        String vmName = this.virtualMachine.getName();
        updateProcessNameParams(new String[] {vmName});

        // If this processor's status is already SUCCESS, the VM is left untouched and reported as
        // already configured, so a repeated run does not power it on or reconfigure it again.
        if ((DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == this.getProcStatus()))
        {
            updateProcessDetail(IP_ADDRESS_CONFIGED);
            logger.debug("VM[%s] IP address has already started", vmName);
            return true;
        }

        // The target vCenter uuid comes from the context attribute "Target_vCenter" and selects
        // the connection for every VMAction call below.
        String vcenterUuid = (String)context.getAttribute("Target_vCenter");
        String vmMoId = this.getVirtualMachine().getVmMoId();
        // Built once and reused by both network-switching branches below.
        Map<String, VsNetWork> vmNetwork = VsphereRecoveryUtils.buildRecoveryNetworkInfo(this.virtualMachine, context);
        VMAction action = new VMAction();

        // When no adapter has an IPV4 setting in the plan, the VM is never powered on here; only
        // its networks are switched, with the auto-connect flag true.
        if (!this.needCfgIp(context))
        {
            logger.info("VM[%s] IP address config is empty, no need to config ip.", vmName);

            // 调整网络类型
            if (!action.configVMNetWorks(vcenterUuid, vmMoId, vmNetwork, true))
            {
                logger.error("change network to auto connect true failed. vmName:%s", vmName);
                updateProcessDetail(NETWORK_ADAPTER_AUTOCONNECT_FAILED);
                return false;
            }

            updateProcessDetail(IP_ADDRESS_NO_NEED_CONFIGED);
            return true;
        }

        // 启动
        if (!this.startVm(vcenterUuid, vmMoId, vmName))
        {
            logger.error("startupVm failed " + vmName, 90160758786989L);
            return false;
        }

        // Keys are the target NIC's MAC in upper case with dashes, which is the form subclasses
        // receive in configVmIpAddr.
        Map<String, VCenterNicIpInfo> configMap = getConfigParamMap(context);
        // If IP configuration returns false, the networks are left as they are and that false is
        // returned.
        boolean configResult = this.configVmIpAddr(context, configMap);

        // IP配置成功再修改网络类型
        if (configResult)
        {
            // 修改网络为自动连接
            boolean cfgNetResult = action.configVMNetWorks(vcenterUuid, vmMoId, vmNetwork, true);
            if (!cfgNetResult)
            {
                logger.error("change network to auto connect true failed");
                updateProcessDetail(NETWORK_ADAPTER_AUTOCONNECT_FAILED);
                return cfgNetResult;
            }

        }

        return configResult;

    }

    /**
     * Returns true only once guest tools report GUEST_TOOLS_RUNNING; every other outcome records a
     * process detail and returns false. Only a POWERED_OFF VM is powered on; any other power state
     * goes straight to polling.
     */
    protected boolean startVm(String vcenterUuid, String vmMoId, String vmName)
    {
        boolean ret = false;

        VMAction action = new VMAction();
        try
        {
            VirtualMachinePowerState powserState = action.getVMPowerState(vcenterUuid, vmMoId);
            if (VirtualMachinePowerState.POWERED_OFF == powserState)
            {
                action.powerOnVM(vcenterUuid, vmMoId);
            }

            // Polls at most 50 times and sleeps 6000 ms after every miss, including the last. A VM
            // whose tools never start therefore costs about 50 × 6 s = 300 s before the step ends
            // with CONFIGNETWORK_FAILED.
            for (int i = 0; i < 50; i++)
            {
                VirtualMachineToolsRunningStatus state = action.getGuestVMToolState(vcenterUuid, vmMoId);
                if (VirtualMachineToolsRunningStatus.GUEST_TOOLS_RUNNING == state)
                {
                    logger.info("start VM " + vmName + " sucessfully",
                        90160758786988L);
                    ret = true;
                    break;
                }
                Thread.sleep(6000);
            }

            if (!ret)
            {
                updateProcessDetail(CONFIGNETWORK_FAILED);
            }
        }
        catch (LegoCheckedException e)
        {
            // A LegoCheckedException is recorded as the detail itself; any other exception,
            // including an interrupted sleep, maps to CONFIGNETWORK_FAILED.
            logger.error("start vm start failed " + vmName, e, 90160758786989L);
            updateProcessDetail(e);
            ret = false;
        }
        catch (Exception e)
        {
            logger.error("start vm start failed " + vmName + ExceptionUtil.getErrorMessage(e),
                90160758786989L);
            updateProcessDetail(CONFIGNETWORK_FAILED);
        }

        logger.debug("start vm[%s] result=%s", vmName, ret);
        return ret;
    }

    /**
     * Guest-specific step implemented by subclasses. It is called only after guest tools are
     * running, with a map from the target NIC's normalized MAC to the settings parsed from the
     * plan. Returning true lets configVmIp switch the networks to auto connect.
     */
    abstract boolean configVmIpAddr(RecoveryProcessorContext context, Map<String, VCenterNicIpInfo> configMap);

    /**
     * 参数准备，返回需要配置的参数的map列表
     * 
     * @param context
     *            RecoveryProcessorContext
     * @return Map<String, VCenterNicIpInfo>
     */
    protected Map<String, VCenterNicIpInfo> getConfigParamMap(RecoveryProcessorContext context)
    {
        logger.debug("getConfigParamMap start");

        // The adapter map's keys are the MACs used to find plan settings. The result is keyed by
        // the live MAC instead, so adapters without a setting or without a matching label are left
        // out, and the map can be empty.
        Map<String, String> map = virtualMachine.getNetworkAdapterInfo();
        RecoveryPlan plan = context.getRecoveryPlan();
        Map<String, String> nameAndRealMacMap = getNameAndMacMap(context);
        Map<String, VCenterNicIpInfo> configMap = new HashMap<String, VCenterNicIpInfo>();

        for (Map.Entry<String, String> entry : map.entrySet())
        {
            String mac = entry.getKey();
            String ipInfo = getIpInfo(mac, plan);
            if (VerifyUtil.isEmpty(ipInfo))
            {
                continue;
            }
            // The adapter map's value is the device label, matched against the live device list. A
            // label with no match is skipped. Example: "00:50:56:ab:cd:ef"
            // becomes "00-50-56-AB-CD-EF".
            String realMac = nameAndRealMacMap.get(entry.getValue());
            if (null == realMac)
            {
                logger.error("no ethernet card matches adapter label " + entry.getValue());
                continue;
            }
            realMac = realMac.replaceAll(":", "-").toUpperCase(Locale.US);
            // The setting value is JSON parsed into VCenterNicIpInfo. If two adapters resolve to
            // the same live MAC, the one visited later replaces the earlier.
            VCenterNicIpInfo cfg = (VCenterNicIpInfo)JSONObject.toBean(ipInfo, VCenterNicIpInfo.class);

            configMap.put(realMac, cfg);
        }

        return configMap;
    }

    protected Map<String, String> getNameAndMacMap(RecoveryProcessorContext context)
    {
        String vcenterUuid = (String)context.getAttribute("Target_vCenter");
        String vmMoId = this.virtualMachine.getVmMoId();

        // Reads config.hardware.device for the VM from the target vCenter and maps each ethernet
        // card's device label to its MAC as vCenter returns it; getConfigParamMap normalizes the
        // MAC.
        Map<String, String> map = new HashMap<String, String>();
        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        // The managed object reference is built directly from the type "VirtualMachine" and the
        // stored moId.
        ManagedObjectReference vmMor = new ManagedObjectReference();
        vmMor.setType("VirtualMachine");
        vmMor.setValue(vmMoId);

        ArrayOfVirtualDevice array =
            (ArrayOfVirtualDevice)GetMoPropsValueUtils.getInstance().entityProps(conn,
                vmMor,
                new String[] {"config.hardware.device"}).get("config.hardware.device");

        // A null device property yields an empty map, so getConfigParamMap skips every adapter.
        if (null == array)
        {
            return map;
        }

        for (VirtualDevice dev : array.getVirtualDevice())
        {
            // Only ethernet cards are kept; cards sharing a label overwrite each other, and the
            // last one listed wins.
            if (dev instanceof VirtualEthernetCard)
            {
                map.put(dev.getDeviceInfo().getLabel(), ((VirtualEthernetCard)dev).getMacAddress());
            }
        }

        return map;

    }

    /**
     * Requests a guest shutdown and then waits through checkVmShutdownResultAndWait. Returns true
     * only when that wait reports success; otherwise it records CONFIG_IP_ADDRESS_FAILED or the
     * caught exception as the detail.
     */
    protected boolean shutdownVm(RecoveryProcessorContext context)
    {
        boolean ret = false;
        String vmName = virtualMachine.getName();
        String vmMoId = virtualMachine.getVmMoId();
        String vcenterUuid = (String)context.getAttribute("Target_vCenter");

        try
        {
            VMAction action = new VMAction();
            action.shutdownGuest(vcenterUuid, vmMoId);

            ret = action.checkVmShutdownResultAndWait(vmMoId, vcenterUuid);
            if (!ret)
            {
                updateProcessDetail(CONFIG_IP_ADDRESS_FAILED);
            }
        }
        catch (LegoCheckedException e)
        {
            updateProcessDetail(e);
            logger.error(vmName + " rebootVm  failed: ", e, 90160758786989L);

        }
        catch (Exception e)
        {
            logger.error(vmName + " rebootVm  failed: " + ExceptionUtil.getErrorMessage(e),
                90160758786989L);
            updateProcessDetail(CONFIG_IP_ADDRESS_FAILED);
        }
        logger.info(vmName + " rebootVm  result is " + ret, 90160758786988L);
        return ret;
    }

    /**
     * Returns true as soon as one adapter has a non-empty IPV4 setting for this VM in the plan; an
     * empty adapter map returns false.
     */
    private boolean needCfgIp(RecoveryProcessorContext context)
    {
        Map<String, String> map = this.virtualMachine.getNetworkAdapterInfo();
        boolean hasCfgedIP = false;
        // 只要有一个网卡配置了IP，就需要配置IP
        for (Map.Entry<String, String> entry : map.entrySet())
        {
            String mac = entry.getKey();
            String ipInfo = getIpInfo(mac, context.getRecoveryPlan());
            if (!VerifyUtil.isEmpty(ipInfo))
            {
                hasCfgedIP = true;
                break;
            }
        }

        return hasCfgedIP;
    }

    /**
     * Scans the plan's settings for one owned by this VM's uuid whose name is "IPV4:" followed by
     * the given MAC, and returns the first match's value. When nothing matches it returns "",
     * which callers treat as not configured. Null entries in the set are skipped.
     */
    private String getIpInfo(String mac, RecoveryPlan plan)
    {
        logger.debug("getIpInfo start");

        String poId = this.virtualMachine.getUuid();
        String key = "IPV4:" + mac;

        Set<RecoverySetting> recoverySettingSet = plan.getRecoverySettings();
        String ipInfo = "";
        for (RecoverySetting setting : recoverySettingSet)
        {
            if (setting == null)
            {
                continue;
            }

            if (setting.getOwnerId().equals(poId) && key.equals(setting.getName()))
            {
                ipInfo = setting.getValue();
                break;
            }
        }
        return ipInfo;
    }
}
