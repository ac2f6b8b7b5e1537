/*
 * Static helpers that build vSphere virtual machine models from stored protection data and ask
 * vCenter about them. isVMPowerStateEquals polls a VM's power state until it matches a target or a
 * configured timeout passes. findDataCenter turns a VM's settings into a property map, then
 * solveVsDataCenter uses the first network card in that map to find the data center holding that
 * network. convertFrom copies a ProtectObject's properties, managed-object id, network cards and
 * storage list into a VsphereVirtualMachine, and loadVMVirtualDisk builds its disk set. No state
 * is shared between calls apart from the logger.
 */
package com.huawei.ism.drm.vsphere.recovery.utils;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.vsphere.adapter.action.DataCenterAction;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.sdk.model.VmVirtualDisk;
import com.huawei.ism.drm.vsphere.sdk.model.VsDataCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsVirtualEthernetCard;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine;
import com.huawei.ism.drm.vsphere.tools.VsVMObjectHelper;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.LegoConfig;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.VirtualMachinePowerState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * vsphere参数的转化、查询
 * 
 */
public class VsphereVirtualMachineUtils {
    private static final Log logger = LogFactory.getInstance(VsphereVirtualMachineUtils.class);

    /**
     * 虚拟机关闭超时时长配置项<br>
     * key为vmware.shutdown.vm.timeout
     * 
     */
    private static final String SHUTDOWN_VM_TIMEOUT_CONFIG_KEY = "vmware.shutdown.vm.timeout";

    /**
     * 获取虚拟机状态，判断是否等同于输入的状态
     * 
     * @param vmManagedObjectId vm的id
     * @param vcenterUuid 虚拟机所在的vcenter的uuid
     * @param expectedState 期望要到达的状态
     * @return 超时前是否到达期望状态
     */
    public static boolean isVMPowerStateEquals(String vmManagedObjectId, String vcenterUuid,
            VirtualMachinePowerState expectedState) {
        VMAction vmAction = new VMAction();
        boolean ret = false;
        // 每次轮询等待的时长
        long minWaitTime = 2000L;
        // Starting poll interval in milliseconds; after each sleep it halves but never drops below
        // minWaitTime, giving 20000, 10000, 5000, 2500, then 2000 on every later round.
        long waitTime = 20000L;
        // 从legoConfig获取轮询的超时时间
        long timeout = LegoConfig.getInstance().getNumber(SHUTDOWN_VM_TIMEOUT_CONFIG_KEY, 600L) * 1000;
        long totalTime = 0;
        try {
            while (true) {
                VirtualMachinePowerState status = vmAction.getVMPowerState(vcenterUuid, vmManagedObjectId);
                if (expectedState == status) {
                    ret = true;
                    break;
                }
                // The wait about to be taken is added before sleeping, so when the running total
                // reaches the timeout the loop gives up at once instead of sleeping one more time.
                totalTime += waitTime;
                if (totalTime >= timeout) {
                    ret = false;
                    break;
                }
                // 进行关机状态轮询
                Thread.sleep(waitTime);
                // Halving 2500 gives 1250, which is at or below 2000, so the interval clamps to
                // minWaitTime from then on.
                waitTime = (waitTime / 2 <= minWaitTime ? minWaitTime : waitTime / 2);
            }
        } catch (InterruptedException e) {
            // An interrupt ends polling immediately with false, whatever state the VM has reached.
            logger.error("shutdown  VM failed: thread interuptted", 90160758786989L);
            return false;
        }

        return ret;
    }

    /**
     * 查找虚拟机的数据中心信息
     * 
     * @param virtualMachine 虚拟机
     * @param vCenterUuid 虚拟机所在的vcenter的uuid
     * @return 虚拟机的数据中心信息
     */
    public static VsDataCenter findDataCenter(VsphereVirtualMachine virtualMachine, String vCenterUuid) {
        Map<String, String> props = new HashMap<String, String>();
        VsVMObjectHelper.setVmConfigToProps(props, virtualMachine);
        // The network card configuration is read from the map as JSON text under the key
        // VirtualEthernetCard.
        String networkSetting = props.get("VirtualEthernetCard");
        return solveVsDataCenter(vCenterUuid, networkSetting);
    }

    /**
     * 进行networkSetting解析,并根据网络UUID判断所属数据中心
     *
     * @param vCenterUuid vCenterUuid
     * @param networkSetting networkSetting
     * @return VsDataCenter VsDataCenter
     */
    public static VsDataCenter solveVsDataCenter(String vCenterUuid, String networkSetting) {
        // A null, empty or empty-array setting leads to the null return below, so callers must
        // handle a missing data center.
        JSONArray jsonArr = JSONArray.fromObject(networkSetting);

        if (VerifyUtil.isEmpty(jsonArr)) {
            logger.error("networkSetting is empty");
            return null;
        }

        // Only the first network card is used to locate the data center.
        String netWorkUuid = jsonArr.getJSONObject(0).getString("netWorkUuid");

        // The id is the segment after the first colon, so "a:b" yields "b"; a value with no colon
        // cannot be indexed here.
        netWorkUuid = netWorkUuid.split(":")[1];

        DataCenterAction action = new DataCenterAction();
        List<VsDataCenter> list = action.queryVsphereDataCenter(vCenterUuid);
        VsDataCenter result = null;
        // The first data center whose network list contains the id wins; if none matches, the
        // result stays null.
        for (VsDataCenter dc : list) {
            if (dc.getNetWorks().contains(netWorkUuid)) {
                result = dc;
                break;
            }
        }

        return result;
    }

    /**
     * 将保护对象转换为VsphereVirtualMachine对象
     *
     * @param protectObject 保护目标对象
     * @return VsphereVirtualMachine VsphereVirtualMachine
     */
    public static VsphereVirtualMachine convertFrom(ProtectObject protectObject) {
        if (null == protectObject) {
            return null;
        }

        VsphereVirtualMachine virtualMachine = new VsphereVirtualMachine();

        virtualMachine.setName(protectObject.getName());
        String vmPath = protectObject.getProperty("VMPATH");
        virtualMachine.setVmPath(vmPath);
        String value = protectObject.getProperty("ISTEMPLATE");
        // Only the exact string "true" marks a template; null, "TRUE" or any other value gives
        // false.
        virtualMachine.setIsTemplate("true".equals(value));
        virtualMachine.setHostUuid(protectObject.getProperty("HOSTUUID"));
        String protectObjectMoUuid = protectObject.getMoUuid();
        // The managed-object id is the second colon-separated segment of the MO uuid; with a null
        // uuid or no colon it is left unset.
        if ((null != protectObjectMoUuid) && (protectObjectMoUuid.contains(":"))) {
            virtualMachine.setVmMoId(protectObjectMoUuid.split(":")[1]);
        }
        virtualMachine.setUuid(protectObject.getUuid());

        String hostName = protectObject.getProperty("GUESTHOSTNAME");
        virtualMachine.setHostName(hostName);
        virtualMachine.setGuestFamily(protectObject.getProperty("GUESTOSTYPE"));
        String key = "VirtualEthernetCard";

        // This raw JSON is used only for the debug log; the typed card list is parsed separately
        // from the same key below.
        String ethernetCardInfo = (String) protectObject.getProps().get("VirtualEthernetCard");
        logger.debug("VM Virtual Ethernet Card info: %s", ethernetCardInfo);

        virtualMachine.setVirtualEthernetCardList(protectObject.getProperties(key, VsVirtualEthernetCard.class));

        virtualMachine.setVirtualDisk(loadVMVirtualDisk(protectObject));
        logger.debug("Protect object convert virtual machine successful! vm info is %s", virtualMachine);
        return virtualMachine;
    }

    /**
     * Returns an empty set when the protect object has no storage entries; entries without a mount
     * point are logged and skipped.
     */
    private static Set<VmVirtualDisk> loadVMVirtualDisk(ProtectObject protectObject) {
        Set<VmVirtualDisk> virtualDisks = new HashSet<VmVirtualDisk>();

        Set<ProtectObjectStorageInfo> storageInfoSet = protectObject.getUsedStorageResourceSet();
        if ((null == storageInfoSet) || (storageInfoSet.isEmpty())) {
            return virtualDisks;
        }
        for (ProtectObjectStorageInfo storageInfo : storageInfoSet) {
            String mnt = storageInfo.getMountPoint();
            if (null == mnt) {
                logger.error("Cannot find Datastore mountPoint from protectObject storage");
                continue;
            }
            String dsUuid = mnt.substring("ds:///vmfs/volumes/".length(), mnt.length() - 1);

            int storageType = storageInfo.getStorageType();
            VmVirtualDisk disk = new VmVirtualDisk();
            disk.setDiskType(storageType);
            disk.setDataStoreOrLunUuid(dsUuid);
            disk.setStorageType(DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.getType(storageType)
                .name());
            // For physical or virtual RDM disks the LUN WWN replaces the datastore uuid, and the
            // datastore uuid is kept as the content datastore.
            if ((storageType == DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.PHYSICALRDM.getValue())
                || (storageType == DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.VIRTUALRDM.getValue())) {
                disk.setDataStoreOrLunUuid(storageInfo.getLunWWN());
                disk.setStorageFileName(storageInfo.getDeviceName());
                disk.setContentDataStoreUuid(dsUuid);
            }
            virtualDisks.add(disk);
        }
        return virtualDisks;
    }
}
