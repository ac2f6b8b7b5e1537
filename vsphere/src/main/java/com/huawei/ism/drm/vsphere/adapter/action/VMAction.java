/*
 * Reads and changes vSphere virtual machines through a VmwareConnection. It covers discovery,
 * power and shutdown, unregister, destroy, rename, registration, Linux guest IP customization, NIC
 * reconfiguration and raw device mapping (RDM) disks. Discovery starts in queryVmByContainer: a
 * property collector query over a container view yields one ObjectContent per VM, and parseVM and
 * its helpers turn each one into a VsphereVirtualMachine with a JSON device list and a disk list.
 * Most operations look up the VM or datacenter reference and the connection, start a vSphere task
 * and wait on VsphereTaskResultMonitor. A returned MethodFault is then turned into a
 * LegoCheckedException by one of the deal* helpers. The only shared state is the static logger,
 * and no call order between methods is needed beyond what each method does itself.
 */
package com.huawei.ism.drm.vsphere.adapter.action;

import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.adapter.action.util.VsphereTaskResultMonitor;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.discovery.util.PropertyCollectorUtil;
import com.huawei.ism.drm.vsphere.discovery.util.VsphereEnumParse;
import com.huawei.ism.drm.vsphere.sdk.model.VCenterNicIpInfo;
import com.huawei.ism.drm.vsphere.sdk.model.VmConfigRdmInfo;
import com.huawei.ism.drm.vsphere.sdk.model.VmVirtualDisk;
import com.huawei.ism.drm.vsphere.sdk.model.VsNetWork;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine.VSPHERE_GUEST_STATUS_E;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine.VSPHERE_MANAGEDENTITY_STATUS_E;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine.VSPHERE_RDM_OPERATE_TYPE_E;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine.VSPHERE_RDM_SHARE_TYPE_E;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E;
import com.huawei.ism.drm.vsphere.tools.VsphereCommUtil;
import com.huawei.lego.cbb.network.sdk.model.IPv6Address;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.CommonUtil;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.AlreadyExists;
import com.huawei.vmware.vim25.AlreadyExistsFaultMsg;
import com.huawei.vmware.vim25.ArrayOfVirtualDevice;
import com.huawei.vmware.vim25.ClusterPowerOnVmOption;
import com.huawei.vmware.vim25.ClusterPowerOnVmResult;
import com.huawei.vmware.vim25.CustomizationAdapterMapping;
import com.huawei.vmware.vim25.CustomizationDhcpIpGenerator;
import com.huawei.vmware.vim25.CustomizationDhcpIpV6Generator;
import com.huawei.vmware.vim25.CustomizationFault;
import com.huawei.vmware.vim25.CustomizationFaultFaultMsg;
import com.huawei.vmware.vim25.CustomizationFixedIp;
import com.huawei.vmware.vim25.CustomizationFixedIpV6;
import com.huawei.vmware.vim25.CustomizationFixedName;
import com.huawei.vmware.vim25.CustomizationGlobalIPSettings;
import com.huawei.vmware.vim25.CustomizationIPSettings;
import com.huawei.vmware.vim25.CustomizationIPSettingsIpV6AddressSpec;
import com.huawei.vmware.vim25.CustomizationIpV6Generator;
import com.huawei.vmware.vim25.CustomizationLinuxOptions;
import com.huawei.vmware.vim25.CustomizationLinuxPrep;
import com.huawei.vmware.vim25.CustomizationSpec;
import com.huawei.vmware.vim25.DeviceBackedVirtualDiskSpec;
import com.huawei.vmware.vim25.DisallowedOperationOnFailoverHost;
import com.huawei.vmware.vim25.DistributedVirtualSwitchPortConnection;
import com.huawei.vmware.vim25.DrsBehavior;
import com.huawei.vmware.vim25.DuplicateName;
import com.huawei.vmware.vim25.DuplicateNameFaultMsg;
import com.huawei.vmware.vim25.FileFault;
import com.huawei.vmware.vim25.FileFaultFaultMsg;
import com.huawei.vmware.vim25.FileNotFound;
import com.huawei.vmware.vim25.GuestInfo;
import com.huawei.vmware.vim25.InsufficientResourcesFault;
import com.huawei.vmware.vim25.InsufficientResourcesFaultFaultMsg;
import com.huawei.vmware.vim25.InvalidArgument;
import com.huawei.vmware.vim25.InvalidArgumentFaultMsg;
import com.huawei.vmware.vim25.InvalidDatastore;
import com.huawei.vmware.vim25.InvalidDatastoreFaultMsg;
import com.huawei.vmware.vim25.InvalidName;
import com.huawei.vmware.vim25.InvalidNameFaultMsg;
import com.huawei.vmware.vim25.InvalidPowerState;
import com.huawei.vmware.vim25.InvalidPowerStateFaultMsg;
import com.huawei.vmware.vim25.InvalidState;
import com.huawei.vmware.vim25.InvalidStateFaultMsg;
import com.huawei.vmware.vim25.LocalizableMessage;
import com.huawei.vmware.vim25.ManagedEntityStatus;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.MethodFault;
import com.huawei.vmware.vim25.NotEnoughLicenses;
import com.huawei.vmware.vim25.NotFound;
import com.huawei.vmware.vim25.NotFoundFaultMsg;
import com.huawei.vmware.vim25.NotSupported;
import com.huawei.vmware.vim25.NotSupportedFaultMsg;
import com.huawei.vmware.vim25.ObjectContent;
import com.huawei.vmware.vim25.ObjectSpec;
import com.huawei.vmware.vim25.OptionValue;
import com.huawei.vmware.vim25.OutOfBounds;
import com.huawei.vmware.vim25.OutOfBoundsFaultMsg;
import com.huawei.vmware.vim25.PropertyFilterSpec;
import com.huawei.vmware.vim25.PropertySpec;
import com.huawei.vmware.vim25.RuntimeFault;
import com.huawei.vmware.vim25.RuntimeFaultFaultMsg;
import com.huawei.vmware.vim25.SharesInfo;
import com.huawei.vmware.vim25.SharesLevel;
import com.huawei.vmware.vim25.StorageIOAllocationInfo;
import com.huawei.vmware.vim25.TaskInProgress;
import com.huawei.vmware.vim25.TaskInProgressFaultMsg;
import com.huawei.vmware.vim25.ToolsUnavailableFaultMsg;
import com.huawei.vmware.vim25.TraversalSpec;
import com.huawei.vmware.vim25.VimPortType;
import com.huawei.vmware.vim25.VirtualDevice;
import com.huawei.vmware.vim25.VirtualDeviceBackingInfo;
import com.huawei.vmware.vim25.VirtualDeviceConfigSpec;
import com.huawei.vmware.vim25.VirtualDeviceConfigSpecFileOperation;
import com.huawei.vmware.vim25.VirtualDeviceConfigSpecOperation;
import com.huawei.vmware.vim25.VirtualDeviceConnectInfo;
import com.huawei.vmware.vim25.VirtualDisk;
import com.huawei.vmware.vim25.VirtualDiskAdapterType;
import com.huawei.vmware.vim25.VirtualDiskFlatVer2BackingInfo;
import com.huawei.vmware.vim25.VirtualDiskRawDiskMappingVer1BackingInfo;
import com.huawei.vmware.vim25.VirtualDiskType;
import com.huawei.vmware.vim25.VirtualEthernetCard;
import com.huawei.vmware.vim25.VirtualEthernetCardDistributedVirtualPortBackingInfo;
import com.huawei.vmware.vim25.VirtualEthernetCardLegacyNetworkBackingInfo;
import com.huawei.vmware.vim25.VirtualEthernetCardNetworkBackingInfo;
import com.huawei.vmware.vim25.VirtualMachineConfigInfo;
import com.huawei.vmware.vim25.VirtualMachineConfigSpec;
import com.huawei.vmware.vim25.VirtualMachinePowerState;
import com.huawei.vmware.vim25.VirtualMachineQuestionInfo;
import com.huawei.vmware.vim25.VirtualMachineRuntimeInfo;
import com.huawei.vmware.vim25.VirtualMachineToolsRunningStatus;
import com.huawei.vmware.vim25.VirtualMachineToolsVersionStatus;
import com.huawei.vmware.vim25.VmConfigFault;
import com.huawei.vmware.vim25.VmConfigFaultFaultMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * VMAction for vsphere adapter
 *
 */
public class VMAction {
    /**
     * log
     */
    private static Log logger = LogFactory.getInstance(VMAction.class);
    
    /**
     * Property path that getGuestOSState reads through entityProps and hands to
     * VsphereEnumParse.parseGuestState; the same key is used to pull the value back out of the
     * returned map.
     */
    private static final String GUEST_STATE = "guest.guestState";
    
    /**
     * Property path that getGuestVMToolState reads; its string value is converted with
     * VirtualMachineToolsRunningStatus.fromValue, and answerVM uses the result to tell when the
     * guest has booted far enough to run its tools.
     */
    private static final String GUEST_VMTOOL_STATUS ="guest.toolsRunningStatus";
    
    private static final int THOUNDS_NUM = 1000;
    
    /**
     * Share count given to an RDM disk added with multi-writer sharing in
     * setAddVmConfigSpecObject, paired with the NORMAL shares level.
     */
    private static final int RDM_DEFAULT_SHARE = 1000;
    
    /**
     * query ALL VMS
     * 
     * @param conn VmwareConnection
     * @return List<VirtualMachine>
     */
    public List<VsphereVirtualMachine> queryAllVms(VmwareConnection conn) {
        logger.debug("queryAllVms start");
        // A null connection fails fast with a checked error before any dereference, so
        // queryVmByContainer is never reached without a session.
        if (null == conn) {
            logger.error("query all vms, but connection is null.");
            throw new LegoCheckedException(1073947393L);
        }
        // Passing the service content's root folder as the container makes the query cover every
        // VM below the top of the inventory; the datastore lookup in queryVmByContainer uses the
        // same container.
        List<VsphereVirtualMachine> result = queryVmByContainer(conn.getServiceContent().getRootFolder(), conn);
        return result;
    }

    /**
     * Query vm by container
     * 
     * @param containerMor containerMor could be hostSystem or datacenter
     * @param conn VmwareConnection 
     * @return List<VirtualMachine>
     */
    public List<VsphereVirtualMachine> queryVmByContainer(ManagedObjectReference containerMor, VmwareConnection conn) {
        // Same null guard as queryAllVms, needed here because this method is public and can be
        // called directly with a host or datacenter reference.
        if (Objects.isNull(conn)) {
            logger.error("Query vm by container, but connection is null.");
            throw new LegoCheckedException(1073947393L);
        }
        // The view is limited to VirtualMachine objects, and the true flag is handed to the helper
        // together with the container, so the retrieved objects are only VMs.
        List<String> vmList = new ArrayList<>();
        vmList.add("VirtualMachine");
        ManagedObjectReference containerView = PropertyCollectorUtil.createContainerView(conn, containerMor, vmList,
                true);
        ObjectSpec oSpec = new ObjectSpec();
        // The object spec starts at the view itself; with skip set to true the view is not
        // reported, and only the objects reached through the traversal below produce results.
        oSpec.setObj(containerView);
        oSpec.setSkip(true);
        // Traversal from a ContainerView through its "view" property, which lists the managed
        // objects the view holds; without it the skipped start object would yield nothing.
        TraversalSpec tSpec = PropertyCollectorUtil.createTraversalSpec("traverseEntities",
                "ContainerView", "view");
        oSpec.getSelectSet().add(tSpec);
        // The properties fetched for every VM; parseVM and its helpers can only read paths that
        // appear in this list.
        List<String> pathSet = createPathSetForVm();
        PropertySpec vmSpec = PropertyCollectorUtil.createPropertySpec("VirtualMachine",
                pathSet);
        List<ObjectSpec> objectSet = new ArrayList<>();
        objectSet.add(oSpec);
        List<PropertySpec> propSet = new ArrayList<>();
        propSet.add(vmSpec);
        List<PropertyFilterSpec> fSpecList = PropertyCollectorUtil.createPropertyFilterSpecList(objectSet, propSet);
        // One round trip returns the requested properties of every VM in the view; the result may
        // be empty, which is handled below.
        List<ObjectContent> queryResult = PropertyCollectorUtil.retrievePropertiesEx(conn, fSpecList);
        // The view is a server-side object that exists only to drive this query, so it is
        // destroyed as soon as the results are in memory; a RuntimeFault during destroy is only
        // logged, so the listing still proceeds.
        destroyContainerView(containerView, conn.getVimPort());
        // Datastores under the same container are loaded once so each flat or RDM disk can be
        // matched to its datastore without a remote call per disk.
        List<VsphereDataStore> dataStoreList = new DataStoreAction().queryDataStoreByContainer(containerMor, conn);
        Map<String, VsphereDataStore> dsMap = new HashMap<>();
        // Keyed by datastore uuid; generateStorageDevice looks entries up with keys of the form
        // vCenterUuid:datastoreMoId, so a disk whose key has no entry gets an empty datastore id.
        // A repeated uuid keeps the last datastore put.
        for (VsphereDataStore dataStore : dataStoreList) {
            dsMap.put(dataStore.getUuid(), dataStore);
        }
        
        List<VsphereVirtualMachine> result = new ArrayList<>();
        // An empty or missing query result gives an empty list, never null.
        if (!VerifyUtil.isEmpty(queryResult)) {
            for (ObjectContent oc : queryResult) {
                VsphereVirtualMachine vm = parseVM(oc, conn, dsMap);
                // parseVM returns null for a VM it could not parse; skipping it keeps one broken
                // VM from failing the whole listing.
                if (!VerifyUtil.isEmpty(vm)) {
                    result.add(vm);
                }
            }
        }
        return result;
    }
    
    /**
     * Every path here is read later: name, parentVApp, runtime.host, the guest and summary OS
     * names, guestHeartbeatStatus, resourcePool, config, config.hardware.device for the devices
     * and network for resolving distributed port groups. Removing a path leaves the matching field
     * unset or empty.
     */
    private List<String>  createPathSetForVm() {
        List<String> pathSet = new ArrayList<>();
        pathSet.add("name");
        pathSet.add("parentVApp");
        pathSet.add("guest");
        pathSet.add("config");
        pathSet.add("guestHeartbeatStatus");
        pathSet.add("resourcePool");
        pathSet.add("config.hardware.device");
        pathSet.add("runtime.host");
        pathSet.add("summary.config.guestFullName");
        pathSet.add("network");
        return pathSet;
    }

    /**
     * Fills a VsphereVirtualMachine from one ObjectContent: ids, vApp flag, host, OS and guest
     * info, devices and disks, config data, heartbeat health and resource pool, in that order. Any
     * exception along the way is logged and null is returned, which queryVmByContainer treats as a
     * VM to drop.
     */
    private VsphereVirtualMachine parseVM(ObjectContent oc, VmwareConnection conn, 
        Map<String, VsphereDataStore> dsMap) {
        VsphereVirtualMachine vm = new VsphereVirtualMachine();
        try {
            String vCenterUuid = conn.getVcenterUuid();
            // The VM uuid joins the vCenter uuid and the managed object id with a colon, e.g.
            // vCenter "vc1" and moid "vm-42" give "vc1:vm-42"; host, network and resource pool ids
            // use the same scheme.
            vm.setUuid(vCenterUuid + ":" + oc.getObj().getValue());
            vm.setName(PropertyCollectorUtil.getPropertyByPath(oc, "name", String.class));
            // A non-null parentVApp reference marks the VM as a vApp member; the reference itself
            // is not kept.
            vm.setIsVApp(PropertyCollectorUtil.getPropertyByPath(oc, "parentVApp",
                    ManagedObjectReference.class) != null);
            // The host reference is dereferenced directly, so a VM without runtime.host throws
            // here and is dropped by the catch below.
            String hostMoId = PropertyCollectorUtil
                .getPropertyByPath(oc, "runtime.host", ManagedObjectReference.class).getValue();
            vm.setHostUuid(vCenterUuid + ":" + hostMoId);
            // Both helpers read the "guest" property; getOSInfo sets the OS names and
            // setVmGuestInfo sets the OS state, host name and IP.
            getOSInfo(oc, vm);
            setVmGuestInfo(oc, vm);
            //get virtual device info
            List<VirtualDevice> virtualDevices = PropertyCollectorUtil.getPropertyCollectionByPath(oc,
                    "config.hardware.device", VirtualDevice.class);
            // Besides returning the NIC and disk JSON, this call appends every parsed disk to
            // vm.getVirtualDisk(), so the disk list and the JSON are built in one pass.
            JSONArray array = getVmVirtualDeviceInfo(vm, conn, virtualDevices, oc, dsMap);
            
            // The device list is stored as a JSON string, one object per NIC or disk, each tagged
            // with devType.
            vm.setVmConfig(array.toString());
            //get vm config info
            VirtualMachineConfigInfo vmConfig = PropertyCollectorUtil.getPropertyByPath(oc,
                    "config", VirtualMachineConfigInfo.class);
            // When config is not available the vmUuid, vmPath and template flag are simply left
            // unset and parsing continues.
            if (null != vmConfig) {
                String uuid = vmConfig.getUuid();
                vm.setVmUuid(uuid);
                String vmPath = vmConfig.getFiles().getVmPathName();
                vm.setVmPath(vmPath);
                vm.setIsTemplate(vmConfig.isTemplate());
            }
            //get guest service health info
            ManagedEntityStatus health = PropertyCollectorUtil.getPropertyByPath(oc,
                    "guestHeartbeatStatus", ManagedEntityStatus.class);
            // The heartbeat status is mapped to the internal enum and only its value is stored.
            VSPHERE_MANAGEDENTITY_STATUS_E  healthStatus = VsphereEnumParse.parseManagedEntityStatus(health);
            vm.setHealthStatus(healthStatus.getValue());
            //get resourcepool mo id
            ManagedObjectReference rpMor = PropertyCollectorUtil.getPropertyByPath(oc,
                    "resourcePool", ManagedObjectReference.class);
            // Without a resource pool reference the resource pool uuid stays unset; with one it
            // uses the vCenterUuid:moid form.
            if (null != rpMor) {
                vm.setResourcePoolUuid(vCenterUuid + ":" + rpMor.getValue());
            }
        } catch (Exception e) {
            // The uuid and name set so far identify the failing VM in the log; nothing is
            // rethrown.
            logger.error("parse vm info failed:vmUuid=" + vm.getUuid() + "vmName=" +
                vm.getName() + ExceptionUtil.getErrorMessage(e), 90160758786989L);
            vm = null;
        }
        return vm;
    }
    /**
     * The summary guest name is taken first and then replaced by the guest-reported name, unless
     * the guest reports nothing or "Unset". Example: summary "Ubuntu Linux (64-bit)" and guest
     * "Ubuntu 20.04" give "Ubuntu 20.04", while a summary of exactly "CentOS 7 (64-bit)" is kept
     * by getTempWorkaroundVersion.
     */
    private void getOSInfo(ObjectContent oc, VsphereVirtualMachine vm) {
        String summaryFullName = PropertyCollectorUtil
            .getPropertyByPath(oc, "summary.config.guestFullName", String.class);
        vm.setGuestFullName(summaryFullName);
        GuestInfo guestInfo = PropertyCollectorUtil
            .getPropertyByPath(oc, "guest", GuestInfo.class);
        if (null != guestInfo) {
            String guestFamily = guestInfo.getGuestFamily();
            // "Unset" is treated like an empty value, so the guest family stays unset rather than
            // storing that placeholder.
            if (!(VerifyUtil.isEmpty(guestFamily)) && !("Unset").equals(guestFamily)) {
                vm.setGuestFamily(guestFamily);
            }
            String guestFullName = guestInfo.getGuestFullName();
            if (!(VerifyUtil.isEmpty(guestFullName)) && !("Unset").equals(guestFullName)) {
                vm.setGuestFullName(getTempWorkaroundVersion(summaryFullName, guestFullName));
            }
        }
    }
    
    private String getTempWorkaroundVersion(String summaryFullName, String guestFullName) {
        // keep the summary name when it is "CentOS 7 (64-bit)", otherwise use the guest name
        return "CentOS 7 (64-bit)".equals(summaryFullName) ? summaryFullName : guestFullName;
    }
    
    /**
     * Walks the VM's devices and turns only Ethernet cards and virtual disks into JSON entries;
     * other device kinds are ignored. NICs whose backing is legacy (getNetworkInfo returns null)
     * are skipped, while every disk is added, including ones marked UNSUPPORTED.
     */
    private JSONArray getVmVirtualDeviceInfo(VsphereVirtualMachine vm, 
        VmwareConnection conn, List<VirtualDevice> virtualDevices, ObjectContent oc, 
        Map<String, VsphereDataStore> dsMap) {
        logger.debug("getVmVirtualDeviceInfo start");
        JSONArray array = new JSONArray();
        String vCenterUuid = conn.getVcenterUuid();
        Iterator<VirtualDevice> iterator = virtualDevices.iterator();
        while (iterator.hasNext()) {
           VirtualDevice virtualDevice = iterator.next();
           // NIC branch: the backing-specific fields come from getNetworkInfo, and the common
           // fields are added on top.
           if (virtualDevice instanceof VirtualEthernetCard) {
                    JSONObject jsonObject = getNetworkInfo(conn, virtualDevice, oc);
                    if (jsonObject == null) {
                            continue;
                    }
                    jsonObject.put("devType", "VirtualEthernetCard");
                    jsonObject.put("macAddress", 
                        ((VirtualEthernetCard)virtualDevice).getMacAddress());
                    // A missing or empty label is stored as "UNKNOWN" so the entry always has a
                    // name; createNicSpec later matches NICs by this label.
                    jsonObject.put("ethernetCardName",
                            translateIfNull(virtualDevice.getDeviceInfo().getLabel()));
                    array.add(jsonObject); 
                } else if (virtualDevice instanceof VirtualDisk) {
                    // The vCenter uuid is passed where generateStorageDevice names its parameter
                    // ip; it becomes the prefix of the datastore keys.
                    VmVirtualDisk disk = generateStorageDevice(virtualDevice, vCenterUuid, dsMap);
                    if (null != disk) {
                        // The same disk object feeds both the VM's disk list and the JSON entry
                        // below.
                        vm.getVirtualDisk().add(disk);
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("devType", "VirtualDisk");
                        jsonObj.put("uuid", disk.getUuid());
                        jsonObj.put("devKey", disk.getDeviceKey());
                        jsonObj.put("storageType", disk.getStorageType());
                        jsonObj.put("unitNumber", disk.getUnitNumber());
                        jsonObj.put("storageUuid", disk.getDataStoreOrLunUuid());
                        jsonObj.put("sharing", disk.getSharing());
                        jsonObj.put("contentDataStoreUuid", disk.getContentDataStoreUuid());
                        jsonObj.put("storageFileName", disk.getStorageFileName());
                        jsonObj.put("datastoreId", disk.getDatastoreId());
                        array.add(jsonObj);
                    }
                 }
            }
         return array;
    }
    
    /**
     * Copies the guest state, host name and IP reported by the guest. When "guest" is absent none
     * of them are set, so the OS status stays at its default.
     */
    private void setVmGuestInfo(ObjectContent oc, VsphereVirtualMachine vm) {
        logger.debug("setVmGuestInfo start");
        GuestInfo guestInfo = PropertyCollectorUtil
            .getPropertyByPath(oc, "guest", GuestInfo.class);
        if (null != guestInfo) {
            String guestState = guestInfo.getGuestState();
            VSPHERE_GUEST_STATUS_E guestStatus = VsphereEnumParse.parseGuestState(guestState);
            vm.setOsStatus(guestStatus.getValue());
            String hostName = guestInfo.getHostName();
            vm.setHostName(hostName);
            String ipAddress = guestInfo.getIpAddress();
            vm.setIpAddress(ipAddress);
        }
    }
    
    /**
     * Builds the network part of a NIC entry from its backing. A standard backing gives a
     * vCenterUuid:networkMoId id and the device name. A distributed-port backing resolves the port
     * group key and name. A legacy backing returns null so the caller skips the NIC. Any other
     * backing returns an empty object that the caller still fills and keeps.
     */
    private JSONObject getNetworkInfo(VmwareConnection conn, VirtualDevice virtualDevice, ObjectContent oc) {
        JSONObject jsonObject = new JSONObject();
        logger.debug("getNetworkInfo start");
        String vCenterUuid = conn.getVcenterUuid();
        VirtualDeviceBackingInfo backingInfo = virtualDevice.getBacking();
        if (backingInfo instanceof VirtualEthernetCardNetworkBackingInfo) {
            jsonObject.put("networkType", "standardPortGroup");
            VirtualEthernetCardNetworkBackingInfo networkBackingInfo = 
                    (VirtualEthernetCardNetworkBackingInfo) virtualDevice.getBacking();
            // The standard backing names its network by reference, so the id is built from that
            // reference's moid.
            String netWorkMoId = networkBackingInfo.getNetwork().getValue();
            jsonObject.put("netWorkUuid", vCenterUuid + ":" + netWorkMoId);
            jsonObject.put("netWorkName", 
                    translateIfNull(networkBackingInfo.getDeviceName()));
        }
        // d_port_group get below method
        else if (backingInfo instanceof VirtualEthernetCardDistributedVirtualPortBackingInfo) {
            jsonObject.put("networkType", "distributePortGroup");
            VirtualEthernetCardDistributedVirtualPortBackingInfo portGroupBackingInfo = 
                    (VirtualEthernetCardDistributedVirtualPortBackingInfo) virtualDevice.getBacking();
            String portGroupKey = portGroupBackingInfo.getPort().getPortgroupKey();
            // The backing carries a port group key, which may differ from the port group's moid;
            // getPortGroupKey swaps it for the moid when a matching port group is attached to the
            // VM.
            portGroupKey = getPortGroupKey(conn, oc, portGroupKey);
            // getPortGroupName treats the value as a moid, which is why the key is resolved first;
            // it returns "UNKNOW" if the name lookup throws.
            String portGroupName = getPortGroupName(conn, portGroupKey);
            jsonObject.put("netWorkUuid", vCenterUuid + ":" + portGroupKey);
            jsonObject.put("netWorkName", portGroupName);
        }
        // legacy network backing is skipped
        else if (backingInfo instanceof VirtualEthernetCardLegacyNetworkBackingInfo) {
            return null;
        }
        return jsonObject;
    }
    
    /**
     * Scans the VM's "network" references, keeps only DistributedVirtualPortgroup ones, and reads
     * each one's "key" property, one remote call per port group. It returns the moid of the first
     * whose key equals the input. Example: key "pg-a" with an attached port group "dvportgroup-15"
     * whose key is "pg-a" gives "dvportgroup-15". With no match or no networks the input key is
     * returned unchanged.
     */
    private String getPortGroupKey(VmwareConnection conn, ObjectContent oc, String portGroupKey) {
        List<ManagedObjectReference> ports = PropertyCollectorUtil.getPropertyCollectionByPath(oc,
                "network", ManagedObjectReference.class);
        if (VerifyUtil.isEmpty(ports)) {
            return portGroupKey;
        }
        for (ManagedObjectReference managedObjectReference : ports) {
            String netType = managedObjectReference.getType();
            if (!"DistributedVirtualPortgroup".equals(netType)) {
                continue;
            }
            // A fresh reference is built from the type and value, and only that reference is
            // passed to the property lookup.
            ManagedObjectReference vswitchMor = new ManagedObjectReference();
            vswitchMor.setType("DistributedVirtualPortgroup");
            vswitchMor.setValue(managedObjectReference.getValue());
            String key = (String) GetMoPropsValueUtils.getInstance().entityProps(conn, vswitchMor,
                    new String[] { "key" }).get("key");
            if (key != null && key.equals(portGroupKey)) {
                return managedObjectReference.getValue();
            }
        }
        return portGroupKey;
    }
    /**
     * get  distribute portgroup network name
     *
     * @param conn VmwareConnection
     * @param portGroupKey String
     * @return String
     */
    private String getPortGroupName(VmwareConnection conn, String portGroupKey) {
        logger.debug("getPortGroupName start");
        if (VerifyUtil.isEmpty(conn) || VerifyUtil.isEmpty(portGroupKey)) {
            return "";
        }
        ManagedObjectReference vswitchMor = new ManagedObjectReference();
        vswitchMor.setType("DistributedVirtualPortgroup");
        vswitchMor.setValue(portGroupKey);
        String portGroupName = "UNKNOW";
        try {
            portGroupName = (String) GetMoPropsValueUtils.getInstance().entityProps(conn, vswitchMor,
                    new String[] { "name" }).get("name");
        } catch (Exception e) {
            logger.error("getPortGroupName for:%s error", e, new Object[]{portGroupKey});
        }
        return portGroupName;
    }
    /**
     * generate Storage device
     *
     * @param virtualDevice VirtualDevice
     * @param ip String
     * @param dsMap datastore uuid to datastore
     * @return VmVirtualDisk
     */
    private VmVirtualDisk generateStorageDevice(VirtualDevice virtualDevice, String ip, 
        Map<String, VsphereDataStore> dsMap) {
        logger.debug("generateStorageDevice start");
        if (null == virtualDevice) {
            logger.error("Generate storage device, but virtualDevice is null.");
            return null;
        }
        VmVirtualDisk disk = new VmVirtualDisk();
        disk.setControllerKey(virtualDevice.getControllerKey());
        disk.setDeviceKey(virtualDevice.getKey());
        disk.setUnitNumber(virtualDevice.getUnitNumber());
        // Flat (file-based) disk: the storage type is fixed to "VMFS" and the datastore id joins
        // prefix and datastore moid, e.g. "vc1" and "datastore-12" give "vc1:datastore-12", which
        // is also the dsMap key. A missing datastore leaves the key as just "vc1:".
        if (virtualDevice.getBacking() instanceof VirtualDiskFlatVer2BackingInfo) {
            VirtualDiskFlatVer2BackingInfo vDevice = (VirtualDiskFlatVer2BackingInfo) virtualDevice.getBacking();
            disk.setStorageType("VMFS");
            disk.setUuid(vDevice.getUuid());
            ManagedObjectReference datastore = vDevice.getDatastore();
            disk.setDataStoreOrLunUuid(ip + ":" + (VerifyUtil.isEmpty(datastore) ? "" : datastore.getValue()));
            VsphereDataStore dataStore = dsMap.get(disk.getDataStoreOrLunUuid());
            disk.setDatastoreId(checkAndGetDatastoreId(dataStore));
            disk.setSharing(vDevice.getSharing());
            disk.setStorageFileName(vDevice.getFileName());
            disk.setDiskMode(vDevice.getDiskMode());

        } else if (virtualDevice.getBacking() instanceof VirtualDiskRawDiskMappingVer1BackingInfo) {
            VirtualDiskRawDiskMappingVer1BackingInfo vDevice = (VirtualDiskRawDiskMappingVer1BackingInfo) virtualDevice
                    .getBacking();
            disk.setUuid(vDevice.getUuid());
            disk.setStorageType(vDevice.getCompatibilityMode());
            disk.setDataStoreOrLunUuid(vDevice.getLunUuid());
            ManagedObjectReference datastore = vDevice.getDatastore();
            disk.setContentDataStoreUuid(ip + ":" + (VerifyUtil.isEmpty(datastore) ? "" : datastore.getValue()));
            disk.setStorageFileName(vDevice.getFileName());
            disk.setDiskMode(vDevice.getDiskMode());
            disk.setSharing(vDevice.getSharing());
            VsphereDataStore dataStore = dsMap.get(disk.getContentDataStoreUuid());
            disk.setDatastoreId(checkAndGetDatastoreId(dataStore));
        } else {
            disk.setStorageType("UNSUPPORTED");
            disk.setDataStoreOrLunUuid("NONE");
        }
        return disk;
    }
    
    /**
     * An empty datastore (no dsMap entry) gives "" and avoids calling getUrl on null; otherwise
     * the id is derived from the datastore URL by VsphereCommUtil.getDatastoreId.
     */
    private String checkAndGetDatastoreId(VsphereDataStore dataStore) {
        if (VerifyUtil.isEmpty(dataStore)) {
            return "";
        }
        return VsphereCommUtil.getDatastoreId(dataStore.getUrl());
    }

    /**
   * if  is null, then return UNKNOWN
   *
   * @param str  String type
   * @return str, or UNKNOWN if it is null or empty
     */
    private String translateIfNull(String str) {
        if (str == null || str.length() == 0) {
            return "UNKNOWN";
        }

        return str;
    }

    /**
     * powerOnMultiVm power on multi VM
     *
     * @param dcMoId datacenter Mor
     * @param vmList VM mor list
     * @return ClusterPowerOnVmResult
     */
    public ClusterPowerOnVmResult powerOnMultiVm(String vcenterUuid, String dcMoId,
        List<ManagedObjectReference> vmList) {
        ClusterPowerOnVmResult result = null;
        if(VerifyUtil.isEmpty(vcenterUuid) || VerifyUtil.isEmpty(dcMoId) || VerifyUtil.isEmpty(vmList)) {
            logger.error("Power on vms, but parameter is empty: vcenterUuid[%s], dcMoId[%s].", 
                    new Object[]{vcenterUuid, dcMoId});
            throw new LegoCheckedException(-1L);
        }
        try {
            ManagedObjectReference dcMor =
                    GetMoPropsValueUtils.getInstance().getMorByObjUuid(dcMoId, "Datacenter");
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            VimPortType vimPort = conn.getVimPort();
            List<OptionValue> optList = new ArrayList<>();
            OptionValue opt = new OptionValue();
            // The override option applies only to this request and does not change the cluster's
            // own DRS setting.
            opt.setKey(ClusterPowerOnVmOption.OVERRIDE_AUTOMATION_LEVEL.value());
            opt.setValue(DrsBehavior.PARTIALLY_AUTOMATED.value());
            optList.add(opt);
            ManagedObjectReference opTask = vimPort.powerOnMultiVMTask(dcMor, vmList, optList);
            MethodFault fault = new VsphereTaskResultMonitor(conn, opTask).monitorTaskResultAfterDone();
            // An empty fault means the task succeeded, so info.result is read; otherwise
            // dealPowserOnException always throws, which means result is non-null only on success.
            if (VerifyUtil.isEmpty(fault)) {
                result = (ClusterPowerOnVmResult)GetMoPropsValueUtils.getInstance().entityProps(conn, opTask,
                        new String[] {"info.result"}).get("info.result");
            } else {
                dealPowserOnException(fault);
            }
        } catch (LegoCheckedException e) {
            logger.error("powser on multi vm failed：", e, 90160758786989L);
            throw e;
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "powser on multi vm failed：", -1L, null, logger);
        }
        return result;
    }

    /**
     * Power on vm
     *
     * @param vmMoId vm mo id
     * @return true if the vm was powered on
     */
    public boolean powerOnVM(String vcenterUuid, String vmMoId) {
        boolean ret = false;
        if (VerifyUtil.isEmpty(vcenterUuid) || VerifyUtil.isEmpty(vmMoId)) {
            logger.error("Power on vm, but parameter is empty: vcenterUuid[%s], vmMoId[%s].", 
                    new Object[]{vcenterUuid, vmMoId});
            throw new LegoCheckedException(-1L);
        }
        try {
            ManagedObjectReference vmMor =
                    GetMoPropsValueUtils.getInstance().getMorByObjUuid(vmMoId, "VirtualMachine");
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            VimPortType vimPort = conn.getVimPort();
            ManagedObjectReference opTask = vimPort.powerOnVMTask(vmMor, null);
            answerVM(vcenterUuid, vmMoId);
            // The wait starts only after answerVM returns; a fault is mapped through
            // dealPowserOnException, which always throws, so the method returns true or throws.
            MethodFault fault = new VsphereTaskResultMonitor(conn, opTask).monitorTaskResultAfterDone();
            if (VerifyUtil.isEmpty(fault)) {
                ret = true;
            } else {
                dealPowserOnException(fault);
            }
        } catch (LegoCheckedException e) {
            logger.error("powser on vm failed vmMoid=" + vmMoId, e, 90160758786989L);
            throw e;
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "powser on vm failed vmMoid=" + vmMoId, -1L, null, logger);
        }
        return ret;
    }
    
    /**
     * protection powerOn vm question
     */
    public void answerVM(String vcenterUuid, String vmMoId) {
        if (VerifyUtil.isEmpty(vcenterUuid) || VerifyUtil.isEmpty(vmMoId)) {
            logger.error("Answer vm, but parameter is empty: vcenterUuid[%s], vmMoId[%s].", 
                    new Object[]{vcenterUuid, vmMoId});
            throw new LegoCheckedException(1073947393L);
        }
        String[] props = new String[]{"runtime"};
        ManagedObjectReference vmMor =
                GetMoPropsValueUtils.getInstance().getMorByObjUuid(vmMoId, "VirtualMachine");
        try {
            VmwareConnection tempConn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            // The connection is fetched once and the port is read on each pass; every pass makes a
            // runtime read and a tools-state read, so each round costs two remote calls.
            for(int i = 0; i < 20; i++ ){
                VimPortType  vimPort = tempConn.getVimPort();
                VirtualMachineRuntimeInfo runtime = 
                        (VirtualMachineRuntimeInfo) GetMoPropsValueUtils.getInstance().entityProps(tempConn,
                            vmMor, props).get("runtime");
                if(!VerifyUtil.isEmpty(runtime) && !VerifyUtil.isEmpty(runtime.getQuestion())){
                    VirtualMachineQuestionInfo quest = runtime.getQuestion();
                    // The default choice index is sent as text, e.g. index 0 becomes "0", which is
                    // the form answerVM takes.
                    vimPort.answerVM(vmMor, quest.getId(), quest.getChoice().getDefaultIndex() + "");
                    return;
                }
                // A failing tools lookup yields GUEST_TOOLS_NOT_RUNNING, so the loop keeps polling
                // rather than stopping early.
                VirtualMachineToolsRunningStatus state =  getGuestVMToolState(vcenterUuid, vmMoId);
                if(VirtualMachineToolsRunningStatus.GUEST_TOOLS_RUNNING == state){
                    return;
                }
                // sleep 6s
                Thread.sleep(6000L);
            }
        } catch (Exception e) {
            // Any failure, including an interrupted sleep, is rethrown through ExceptionUtil with
            // code -1.
            ExceptionUtil.rethrowException(e, "answer vm failed ", -1L, null, logger);
        }
    }
    
    /**
     * Power on vm without vm ip check
     *
     * @param vcenterUuid vcenter mo uuid
     * @param dcMoId dataCenter mo id
     * @param vmMoId mo id
     * @return true if the vm was powered on
     */
    public boolean powerOnVmWithoutCheck(String vcenterUuid, String dcMoId, String vmMoId) {
        boolean ret = false;
        if (VerifyUtil.isEmpty(vcenterUuid) || VerifyUtil.isEmpty(dcMoId) || VerifyUtil.isEmpty(vmMoId)) {
            logger.error("Power on vm, but parameter is empty: vcenterUuid[%s], dcMoId[%s], vmMoId[%s].",
                    new Object[]{vcenterUuid, dcMoId, vmMoId});
            throw new LegoCheckedException(-1L);
        }
        try {
            ManagedObjectReference vmMor =
                    GetMoPropsValueUtils.getInstance().getMorByObjUuid(vmMoId, "VirtualMachine");
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            VimPortType vimPort = conn.getVimPort();
            ManagedObjectReference opTask = vimPort.powerOnVMTask(vmMor, null);
            MethodFault fault = new VsphereTaskResultMonitor(conn, opTask).monitorTaskResultAfterDone();
            if (VerifyUtil.isEmpty(fault)) {
                ret = true;
            } else {
                dealPowserOnException(fault);
            }
        } catch (LegoCheckedException e) {
            logger.error("powser on vm failed vmMoid=" + vmMoId, e, 90160758786989L);
            throw e;
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "powser on vm failed vmMoid=" + vmMoId, -1L, null, logger);
        }
        return ret;
    }
    
    /**
     * shutdown vm
     *
     * @param vmMoId VM mor id
     */
    public void shutdownGuest(String vcenterUuid, String vmMoId) {
        ManagedObjectReference vmMor = new ManagedObjectReference();
        vmMor.setType("VirtualMachine");
        vmMor.setValue(vmMoId);
        try {
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            VimPortType vimPort = conn.getVimPort();
            // A guest already reported NOTRUNNING is skipped. Because getGuestOSState returns
            // UNKNOWN on errors, an unreadable state still goes on to the shutdown call.
            if (VSPHERE_GUEST_STATUS_E.NOTRUNNING.equals(getGuestOSState(vcenterUuid, vmMor))) {
                return;
            }
            vimPort.shutdownGuest(vmMor);
        } catch (ToolsUnavailableFaultMsg e) {
            ExceptionUtil.rethrowException(e, "shut down VM " + vmMoId + " failed",
                    1073948868L, new String[] {}, logger);
        } catch (InvalidStateFaultMsg e) {
            ExceptionUtil.rethrowException(e,"shut down VM " + vmMoId + " failed",
                    1073948881L, new String[]{}, logger);
        } catch (RuntimeFaultFaultMsg e) {
            ExceptionUtil.rethrowException(e,"shut down VM " + vmMoId + " failed", 
                    1073948867L, new String[]{}, logger);
        } catch (TaskInProgressFaultMsg e) {
            ExceptionUtil.rethrowException(e, "shut down VM " + vmMoId + " failed", 
                    1073948866L, new String[]{}, logger);
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "shut down VM " + vmMoId + " failed", 
                     1073948867L, null, logger);
        }
    }
    
   /**
     * Check vm status,if vm  status is installed vm tool,return true;
     * else return  false
     *
     * @param vmId VM mor id
     * @return boolean
     */
    public boolean isVmToolInstalled(String vcenterUuid, String vmId) {
        boolean ret = true;
        try {
            String toolState = getVMProperty(vcenterUuid, vmId, "guest.toolsVersionStatus2", String.class);
            if (VirtualMachineToolsVersionStatus.GUEST_TOOLS_NOT_INSTALLED.value().equals(toolState)) {
                ret = false;
            }
            logger.debug("vm tools status is : " + (toolState == null ? "" : toolState));
        } catch (Exception e) {
            logger.error("isVmToolInstalled exception:" + ExceptionUtil.getErrorMessage(e));
            ret = false;
        }
        return ret;
    }
    
    /**
     * unregisterVM
     *
     * @param vcenterUuid serverguid
     * @param vmMoid   string
     * @return boolean
     */
   public boolean unregisterVM(String vcenterUuid, String vmMoid) {
        boolean ret = false;
        try {
            ManagedObjectReference vmMor =
                    GetMoPropsValueUtils.getInstance().getMorByObjUuid(vmMoid, "VirtualMachine");
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            VimPortType vimPort = conn.getVimPort();
            vimPort.unregisterVM(vmMor);
            ret = true;
        } catch (InvalidPowerStateFaultMsg e) {
            ExceptionUtil.rethrowException(e,"unregisterVM failed: RuntimeFaultFaultMsg " + vmMoid, 
                    1073948870L, new String[]{}, logger);
        } catch (RuntimeFaultFaultMsg e) {
            ExceptionUtil.rethrowException(e,"unregisterVM failed: RuntimeFaultFaultMsg " + vmMoid, 
                    1073948870L, new String[]{}, logger);
        } catch (TaskInProgressFaultMsg e) {
            ExceptionUtil.rethrowException(e, "unregisterVM failed: TaskInProgressFaultMsg " +  vmMoid,
                    1073948866L, new String[]{}, logger);
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "unregisterVM failed:  " + vmMoid, 
                    1073948870L, null, logger);
           }
        return ret;
        }

    /**
    * 刪除vm
    * 
    * @param vCenterUuid
    * @param vmMoId VMmoId
    * @return 刪除結果
    */
    public boolean deleteVmFromDisk(String vCenterUuid, String vmMoId) {
        boolean ret = false;
        if (logger.isDebugEnabled()) {
            logger.debug("deleteVmFromDisk: vCenterUuid=%s, vmMoId=%s",
                new Object[]{vCenterUuid, vmMoId});
        }
        VmwareConnection vmwareConnection = VmwareConnectionManager.getInstance().getVmwareConnection(
            vCenterUuid);
        ManagedObjectReference vmRef = GetMoPropsValueUtils.getInstance()
            .getMorByObjUuid(vmMoId, "VirtualMachine");
        VimPortType vimPort = vmwareConnection.getVimPort();
        try {
            ManagedObjectReference resultTask = vimPort.destroyTask(vmRef);
            MethodFault methodFault = new VsphereTaskResultMonitor(vmwareConnection, resultTask)
                    .monitorTaskResultAfterDone();
            if (VerifyUtil.isEmpty(methodFault)){
                ret = true;
            }else{
                dealDeleteVmException(methodFault);
            }
            logger.debug("destroyTask result: taskKey=%s", new Object[]{resultTask.getValue()});
            return ret;
        } catch (LegoCheckedException ex) {
            logger.error("destroy vm failed: %s", new Object[]{ExceptionUtil.getErrorMessage(ex)});
            throw ex;
        } catch (Exception e) {
            logger.error("destroy vm fault: %s", new Object[]{ExceptionUtil.getErrorMessage(e)});
            throw new LegoCheckedException(1073948948L);
        }
    }

    /**
     * Always throws: InvalidPowerState and NotFound get their own codes, and every other fault
     * shares the generic delete code used for unexpected exceptions.
     */
    private void dealDeleteVmException(MethodFault methodFault) {
        if (methodFault instanceof InvalidPowerState) {
            logger.error("fault: InvalidPowerState");
            throw new LegoCheckedException(1073948869L);
        } else if (methodFault instanceof NotFound) {
            logger.error("fault: NotFount");
            throw new LegoCheckedException(1073948892L);
        } else {
            logger.error("fault: unknown fault: %s", new Object[]{methodFault});
            throw new LegoCheckedException(1073948948L);
        }
    }

    /**
    * 重命名vm
    * 
    * @param vCenterUuid
    * @param vmMoId VMmoId
    * @param newName 新名字
    * @return 重命名结果
    */
    public boolean renameVM(String vCenterUuid, String vmMoId, String newName) {
        if (logger.isDebugEnabled()) {
            logger.debug("renameVM: vCenterUuid=%s, vmMoId=%s",
                new Object[]{vCenterUuid, vmMoId});
        }
        VmwareConnection connection = VmwareConnectionManager.getInstance().getVmwareConnection(
            vCenterUuid);
        ManagedObjectReference virtualMachine = GetMoPropsValueUtils.getInstance()
            .getMorByObjUuid(vmMoId, "VirtualMachine");
        VimPortType vimPort = connection.getVimPort();
        try {
            ManagedObjectReference task = vimPort.renameTask(virtualMachine, newName);
            MethodFault methodFault = new VsphereTaskResultMonitor(connection, task)
                    .monitorTaskResultAfterDone();
            if (!VerifyUtil.isEmpty(methodFault)) {
                if (methodFault instanceof DuplicateName) {
                    logger.error("fault: DuplicateName, vmMoId=%s, newName=%s", new Object[]{vmMoId, newName});
                    throw new LegoCheckedException(1073948888L);
                } else if (methodFault instanceof InvalidName) {
                    logger.error("fault: InvalidName, vmMoId=%s, invalidName=%s", new Object[]{vmMoId, newName});
                    throw new LegoCheckedException(1073948890L);
                } else {
                    logger.error("fault: %s, vmMoId=%s, invalidName=%s",
                        new Object[]{methodFault.getClass().getName(), vmMoId, newName});
                    throw new LegoCheckedException(1073948949L);
                }
            }
            logger.debug("rename task succeed: vmMoId=%s, newName=%s", new Object[]{vmMoId, newName});
            return true;
        } catch (Exception ex) {
            // The codes thrown inside the try are caught here too, so the instanceof check passes
            // them on unchanged instead of turning them into the generic code.
            if (ex instanceof LegoCheckedException) {
                throw (LegoCheckedException) ex;
            } else {
                logger.error("rename fault: vmMoId=%s, newName=%s, ex=%s, message=%s",
                    new Object[]{vmMoId, newName, ex.getCause(), ExceptionUtil.getErrorMessage(ex)});
                throw new LegoCheckedException(1073948949L);
            }
        }
    }

    /**
     * set vm  ip
     *
     * @param vmMoId  String
     * @param adaptersMap  mac address to nic ip info
     * @return  boolean
     */
    public boolean configLinuxVMIp(String vcenterUuid, String vmMoId,
        Map<String, VCenterNicIpInfo> adaptersMap, String hostname) {
        boolean ret = false;
        logger.debug("start configLinuxVMIp. vCenterUuid[%s], vmMoid[%s], hostName[%s]",
                new Object[] {vcenterUuid, vmMoId, hostname});
        if (VerifyUtil.isEmpty(adaptersMap) || VerifyUtil.isEmpty(vmMoId)) {
            logger.error("configVMIP: configMap or vmMoId is empty ", 90160758786989L);
            return ret;
        }
        try {
            ManagedObjectReference vmMor =
                GetMoPropsValueUtils.getInstance().getMorByObjUuid(vmMoId, "VirtualMachine");
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            VimPortType vimPort = conn.getVimPort();
            CustomizationSpec spec = constructCustomSpec(adaptersMap, hostname);
            ManagedObjectReference task = vimPort.customizeVMTask(vmMor, spec);
            MethodFault fault = new VsphereTaskResultMonitor(conn, task).monitorTaskResultAfterDone();
            if (VerifyUtil.isEmpty(fault)) {
                ret = true;
            } else {
                dealCustomVmException(fault);
            }
        } catch (LegoCheckedException e) {
            logger.error("configVMIp failed vmMoid=" + vmMoId, e, 90160758786989L);
            throw e;
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "config VM IP failed:vmMoId=" + vmMoId, 1073948896L, null, logger);
        }
        return ret;
    }

    /**
     * Builds one adapter mapping per map entry, each with its IPv4 settings from resetIpSettings
     * and IPv6 settings from setIpV6Generator. Every NIC writes its DNS servers into the single
     * shared global settings object, so with two static NICs the list holds the first NIC's
     * servers followed by the second's, duplicates included. The host name is attached last as a
     * fixed name.
     */
    private CustomizationSpec constructCustomSpec(Map<String, VCenterNicIpInfo> adaptersMap,
            String hostname) {
        logger.debug("constructCustomSpec start");
        // adaptersMap key is mac, value is nic ip info
        CustomizationSpec custom = new CustomizationSpec();
        CustomizationGlobalIPSettings gloableSetting = new CustomizationGlobalIPSettings();
        // 当前customization是linux系统，暂时设置为空
        CustomizationLinuxPrep linuxPrep = new CustomizationLinuxPrep();
        linuxPrep.setDomain("");
        CustomizationLinuxOptions option = new CustomizationLinuxOptions();
        custom.setOptions(option);
        for (Map.Entry<String, VCenterNicIpInfo> entry : adaptersMap.entrySet()) {
            String mac = entry.getKey();
            VCenterNicIpInfo cfgMap = entry.getValue();
            // mac address
            CustomizationAdapterMapping adapterMapping = new CustomizationAdapterMapping();
            // ip and netmask
            CustomizationIPSettings ipsettings = new CustomizationIPSettings();
            // 重置ipv4地址
            resetIpSettings(gloableSetting, cfgMap, ipsettings);

            // ipv6
            CustomizationIPSettingsIpV6AddressSpec ipV6Spec =
                new CustomizationIPSettingsIpV6AddressSpec();
            // Filled by setIpV6Generator and then copied into the spec, so a static IPv6 NIC ends
            // up with one fixed entry per address.
            List<CustomizationIpV6Generator> generator = new ArrayList<>();
            setIpV6Generator(gloableSetting, cfgMap, ipV6Spec, generator);
            ipV6Spec.getIp().addAll(generator);
            ipsettings.setIpV6Spec(ipV6Spec);
            adapterMapping.setAdapter(ipsettings);
            // 设置mac地址
            adapterMapping.setMacAddress(mac.replaceAll("-", ":").toLowerCase(Locale.ENGLISH));
            custom.getNicSettingMap().add(adapterMapping);
            // The same global settings object is set on every pass, so the DNS list gathered from
            // all NICs is what the spec carries.
            custom.setGlobalIPSettings(gloableSetting);
        }
        CustomizationFixedName fixedName = new CustomizationFixedName();
        fixedName.setName(hostname);
        linuxPrep.setHostName(fixedName);
        custom.setIdentity(linuxPrep);
        return custom;
    }

    /**
     * 设置ipv6 gateway参数
     * @param gloableSetting
     * @param cfgMap
     * @param ipV6Spec
     * @param generator
     */
    private void setIpV6Generator(CustomizationGlobalIPSettings gloableSetting,
            VCenterNicIpInfo cfgMap, CustomizationIPSettingsIpV6AddressSpec ipV6Spec,
            List<CustomizationIpV6Generator> generator) {
        // ipv6 未启用
        if (!cfgMap.isOpenIp6()) {
            generator.add(new CustomizationDhcpIpV6Generator());
        } else {
            // ipv6 使用dhcp获取地址 直接设置CustomizationDhcpIpV6Generator
            if (cfgMap.isDhcpEnabled6()) {
                generator.add(new CustomizationDhcpIpV6Generator());
            } else {
                for (IPv6Address ipv6Info : cfgMap.getIpv6List()) {
                    CustomizationFixedIpV6 ipv6 = new CustomizationFixedIpV6();
                    ipv6.setIpAddress(ipv6Info.getAddress());
                    ipv6.setSubnetMask(Integer.parseInt(ipv6Info.getPrefix()));
                    generator.add(ipv6);
                }
                // 设置ipv6gateway
                List<String> ipv6Gw = ipV6Spec.getGateway();
                ipv6Gw.add(cfgMap.getGateway6());
            }
            // 非自动获取dns时，写入首选和备用dns
            if (!cfgMap.isAutoDns6()) {
                gloableSetting.getDnsServerList().addAll(getDnsList(cfgMap, true));
            }
        }
    }

    /**
     * 获取dns列表
     * @param cfgMap
     * @param isIp6
     * @return dns列表
     */
    private List<String> getDnsList(VCenterNicIpInfo cfgMap, boolean isIp6) {
        List<String> dnsList = new ArrayList<>();
        String preferredDns = isIp6 ? cfgMap.getPreferredDns6() : cfgMap.getPreferredDns();
        String alternateDns = isIp6 ? cfgMap.getAlternateDns6() : cfgMap.getAlternateDns();
        if (!VerifyUtil.isEmpty(preferredDns)) {
            dnsList.add(preferredDns);
        }
        if (!VerifyUtil.isEmpty(alternateDns)) {
            dnsList.add(alternateDns);
        }
        return dnsList;
    }

    /**
     * 重置ipv4地址
     * 
     * @param gloableSetting
     * @param cfgMap
     * @param ipsettings
     */
    private void resetIpSettings(CustomizationGlobalIPSettings gloableSetting,
            VCenterNicIpInfo cfgMap, CustomizationIPSettings ipsettings) {
        if (!cfgMap.isOpenIp4()) {
            ipsettings.setIp(new CustomizationDhcpIpGenerator());
        } else {
            if (cfgMap.isDhcpEnabled4()) {
                ipsettings.setIp(new CustomizationDhcpIpGenerator());
            } else {
                CustomizationFixedIp fixedIp = new CustomizationFixedIp();
                fixedIp.setIpAddress(cfgMap.getIp());
                ipsettings.setIp(fixedIp);
                ipsettings.setSubnetMask(cfgMap.getNetmask());
                ipsettings.getGateway().add(cfgMap.getGateway());
            }
            // 非自动获取dns时，写入首选和备用dns
            if (!cfgMap.isAutoDns4()) {
                gloableSetting.getDnsServerList().addAll(getDnsList(cfgMap, false));
            }
        }
    }
    /**
     * 
     * configVMNetWorks(VM配置网络)
     * 
     * @param vmNetworkMap         VM网络映射
     *         key:虚拟网卡设备名
     *         value:vm网络信息
     * @param isAutoConn         vm网卡是否启动时连接
     * @return Boolean
     *          true - 成功 false - 失败
     */
    public boolean configVMNetWorks(String vcenterUuid, String vmMoId,
        Map<String, VsNetWork> vmNetworkMap, boolean isAutoConn) {
        if (VerifyUtil.isEmpty(vcenterUuid) || VerifyUtil.isEmpty(vmMoId) || VerifyUtil.isEmpty(vmNetworkMap)) {
            logger.error("Config vm network, but parameter is empty: vcenterUuid[%s], vmMoId[%s].",
                    new Object[]{vcenterUuid, vmMoId});
            return false;
        }
        boolean ret = false;
        try {
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            ManagedObjectReference vmMor = new ManagedObjectReference();
            vmMor.setType("VirtualMachine");
            vmMor.setValue(GetMoPropsValueUtils.getInstance().getMoid(vmMoId));
            VirtualMachineConfigSpec vmConfigSpec = new VirtualMachineConfigSpec();
            List<VirtualDeviceConfigSpec> nicSpecArray = new ArrayList<>();
            for (Map.Entry<String, VsNetWork> entry : vmNetworkMap.entrySet()) {
                String vmNetCardName = entry.getKey();
                VsNetWork networkInfo = entry.getValue();
                logger.debug("config VM NetWork:vmMoId=" + vmMoId + " vmNetCardName=" + vmNetCardName + " networkInfo="
                    + networkInfo);
                // createNicSpec reads the VM's device list again for each entry, so a map with
                // three NICs costs three device reads before the single reconfigure.
                VirtualDeviceConfigSpec nicSpec = createNicSpec(conn, vmNetCardName, networkInfo, vmMor, isAutoConn);
                if (nicSpec != null) {
                    nicSpecArray.add(nicSpec);
                }
            }
            // All NIC edits go into one config spec, so they are submitted together in one
            // reconfigure task.
            vmConfigSpec.getDeviceChange().addAll(nicSpecArray);
            ManagedObjectReference taskMor = conn.getVimPort().reconfigVMTask(vmMor, vmConfigSpec);
            MethodFault fault = new VsphereTaskResultMonitor(conn, taskMor).monitorTaskResultAfterDone();
            if (VerifyUtil.isEmpty(fault)) {
                ret = true;
            } else {
                logger.error("config VM NetWork failed:vmMoId=" + vmMoId);
                // The task's localizable messages are logged one per line so the reason for a
                // failed reconfigure is kept even though only false is returned.
                for (LocalizableMessage item : fault.getFaultMessage()) {
                    logger.error("LocalizableMessage key=" + item.getKey() + ", Msg=" + item.getMessage());
                }
            }
        } catch (Exception e) {
            logger.error("configVMNetWork failed::vmMoId=" + vmMoId + ExceptionUtil.getErrorMessage(e));
        }
        return ret;
    }
    /**
     * 
     * createNicSpec(创建虚拟网络适配器配置)
     * 
     * @param conn VmwareConnection
     * @param vmNetCardName 虚拟网卡设备名
     * @param network 网络部署详情
     * @param vmMor 虚拟机Mor
     * @param isAutoConn 启动时是否连接
     * @return VirtualDeviceConfigSpec 虚拟网络适配器配置
     */
    private VirtualDeviceConfigSpec createNicSpec(VmwareConnection conn, String vmNetCardName,
        VsNetWork network, ManagedObjectReference vmMor, boolean isAutoConn) {
        logger.debug("Start to create NicSpec: vmNetCardName[%s], vmMor[%s].", 
                new Object[]{vmNetCardName, vmMor != null ? vmMor.getValue() : "unknown"});
        VirtualDeviceConfigSpec nicSpec = new VirtualDeviceConfigSpec();
        if(null == network) {
            return nicSpec;
        }
        nicSpec.setOperation(VirtualDeviceConfigSpecOperation.EDIT);
        VirtualEthernetCard nic = new VirtualEthernetCard();
        Map<String, Object> map =
                GetMoPropsValueUtils.getInstance().entityProps(conn, vmMor,
                        new String[] {"config.hardware.device"});
        if (null == map) {
            logger.error("Create nic spec failed, map is null.");
            throw new LegoCheckedException(1073947393L);
        }
        ArrayOfVirtualDevice arrayOfVirtualDevice = (ArrayOfVirtualDevice) map.get("config.hardware.device");
        if (null == arrayOfVirtualDevice) {
            logger.error("Create nic spec failed, arrayOfVirtualDevice is null.");
            throw new LegoCheckedException(1073947393L);
        }
        List<VirtualDevice> listvd = arrayOfVirtualDevice.getVirtualDevice();
        if (null == listvd) {
            logger.error("Create nic spec failed, listvd is null.");
            throw new LegoCheckedException(1073947393L);
        }
        for (VirtualDevice device : listvd) {
            if (device instanceof VirtualEthernetCard) {
                // A NIC with a null label never matches, since equalsIgnoreCase returns false for
                // null.
                if (vmNetCardName.equalsIgnoreCase(device.getDeviceInfo().getLabel())) {
                    // for update
                    nic = (VirtualEthernetCard) device;
                    break;
                }
            }
        }
        // Only "distributePortGroup" selects a distributed switch port backing built from the port
        // group key and switch uuid; every other type, including null, gets a standard backing
        // that names the network.
        String networkDevType = network.getNetworkType();
        if ("distributePortGroup".equals(networkDevType)) {
            VirtualEthernetCardDistributedVirtualPortBackingInfo portGroupBacking =
                new VirtualEthernetCardDistributedVirtualPortBackingInfo();
            DistributedVirtualSwitchPortConnection port = new DistributedVirtualSwitchPortConnection();
            port.setPortgroupKey(network.getPortGroupKey());
            port.setSwitchUuid(network.getVswitchUuid());
            portGroupBacking.setPort(port);
            nic.setBacking(portGroupBacking);
        } else {
            VirtualEthernetCardNetworkBackingInfo nicBacking = new VirtualEthernetCardNetworkBackingInfo();
            nicBacking.setDeviceName(network.getName());
            nic.setBacking(nicBacking);
        }
        VirtualDeviceConnectInfo connectable = new VirtualDeviceConnectInfo();
        // startConnected decides whether the NIC connects when the VM powers on; it does not
        // change the current connection state.
        connectable.setStartConnected(isAutoConn);
        nic.setConnectable(connectable);
        // mac类型为自动生成
        nic.setAddressType("generated");
        nicSpec.setDevice(nic);
        return nicSpec;
    }
    

    /**
     * registerVm(注册虚拟机)
     * 
     * @param datacenterMor Datacenter mor
     * @param computeResMor ComputeResource mor
     * @param vmxFilePath vmx fiel path.
     * @param vmName string
     * @return ManagedObjectReference
     * 
     */
    public ManagedObjectReference registerVm(String vcenterUuid, ManagedObjectReference datacenterMor,
        ManagedObjectReference computeResMor, String vmxFilePath, String vmName) {
        ManagedObjectReference vmMor = null;
        try {
            logger.debug("Start to register vm: vCenterUuid[%s], vmName[%s], vmxFilePath[%s].",
                    new Object[]{vcenterUuid, vmName, vmxFilePath});
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            VimPortType vimPort = conn.getVimPort();
            ManagedObjectReference vmFolderMor =
            (ManagedObjectReference) GetMoPropsValueUtils.getInstance()
                .entityProps(conn, datacenterMor, new String[]{"vmFolder"}).get("vmFolder");
            ManagedObjectReference resPoolMor =
                (ManagedObjectReference) GetMoPropsValueUtils.getInstance()
                    .entityProps(conn, computeResMor, new String[]{"resourcePool"}).get("resourcePool");
            ManagedObjectReference taskMor =
            vimPort.registerVMTask(vmFolderMor, vmxFilePath, vmName, false, resPoolMor, null);
            // This monitor gets an explicit timeout of 600000; the other task waits in this class
            // use the monitor's default.
            long timeout = 600000L;
            MethodFault fault =
            new VsphereTaskResultMonitor(conn, taskMor, timeout).monitorTaskResultAfterDone();
            if (VerifyUtil.isEmpty(fault)) {
                String[] props = new String[] {"info.result"};
                Map<String, Object> propsMap = GetMoPropsValueUtils.getInstance().entityProps(conn, taskMor, props);
                vmMor = (ManagedObjectReference) propsMap.get("info.result");
            } else {
                dealRegVmException(fault);
            }
        } catch (LegoCheckedException e) {
            logger.error("registerVm: vmName=" + vmName, e);
            throw e;
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "registerVm error.vmName=" + vmName, 1073948887L, null, logger);
        }
        return vmMor;
    }

    /**
     * register Template(注册虚拟机模板)
     * 
     * @param datacenterMor Datacenter mor
     * @param hostMoId host mo id
     * @param vmxFilePath vmx fiel path.
     * @param vmName string
     * @return ManagedObjectReference
     * 
     */
    public ManagedObjectReference registerTemplate(String vcenterUuid, ManagedObjectReference datacenterMor, String hostMoId, String vmxFilePath, String vmName) {
        ManagedObjectReference vmMor = null;
        try {
            logger.debug("Start to register template vm: vCenterUuid[%s], vmName[%s], vmxFilePath[%s].",
                    new Object[]{vcenterUuid, vmName, vmxFilePath});
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            VimPortType vimPort = conn.getVimPort();
            GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();
            ManagedObjectReference vmFolderMor =
                    (ManagedObjectReference) util.entityProps(conn, datacenterMor, new String[]{"vmFolder"}).get("vmFolder");
            ManagedObjectReference hostMor = util.getMorByObjUuid(hostMoId, "HostSystem");
            ManagedObjectReference taskMor =
                    vimPort.registerVMTask(vmFolderMor, vmxFilePath, vmName, true, null, hostMor);
            MethodFault fault =
                new VsphereTaskResultMonitor(conn, taskMor).monitorTaskResultAfterDone();
            if (VerifyUtil.isEmpty(fault)) {
                String[] props = new String[] {"info.result"};
                Map<String, Object> propsMap = GetMoPropsValueUtils.getInstance().entityProps(conn, taskMor, props);
                vmMor = (ManagedObjectReference) propsMap.get("info.result");
            } else {
                dealRegVmException(fault);
            }
        } catch (LegoCheckedException e) {
            logger.error("registerVm failed:vmName=" + vmName, e, 90160758786989L);
            throw e;
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "registerVm error,vmName=" + vmName, 1073948887L, null, logger);
        }
        return vmMor;
    }
    
    /**
     * mark vm as template
     *
     * @param vcenterUuid vcenter id
     * @param vmMoId vmMoId
     */

    public void markVmAsTemplate(String vcenterUuid, String vmMoId) {
        if (VerifyUtil.isEmpty(vmMoId) || VerifyUtil.isEmpty(vcenterUuid)) {
            logger.error("Start to mark vm as template: vCenterUuid[%s], vmMoId[%s].",
                    new Object[]{vcenterUuid, vmMoId});
            throw new LegoCheckedException(1073947393L);
        }
        try {
            ManagedObjectReference vmMor =
                GetMoPropsValueUtils.getInstance().getMorByObjUuid(vmMoId, "VirtualMachine");
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            VimPortType vimPort = conn.getVimPort();
            vimPort.markAsTemplate(vmMor);
        } catch (Exception e) {
            logger.error("mark vm as template failed:vmMoid= " + vmMoId + ExceptionUtil.getErrorMessage(e),
                90160758786989L);
            throw getLegoException(e);
        }
    }

    /**
     * Get guest os State
     *
     * @param vmMor VM mor
     * @return VSPHERE_GUEST_STATUS_E getGuestOSState
     */
    public VSPHERE_GUEST_STATUS_E getGuestOSState(String vcenterUuid, ManagedObjectReference  vmMor) {
        if (VerifyUtil.isEmpty(vcenterUuid) || VerifyUtil.isEmpty(vmMor)) {
            return VSPHERE_GUEST_STATUS_E.UNKNOWN;
        }
        VSPHERE_GUEST_STATUS_E guestStatus;
        try {
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            // Reads guest.guestState on its own rather than through getVMProperty, so the
            // reference passed in is used as given.
            String guestState = (String) GetMoPropsValueUtils.getInstance().entityProps(conn, vmMor, new String[] {GUEST_STATE}).get(GUEST_STATE);
            guestStatus = VsphereEnumParse.parseGuestState(guestState);
        } catch (Exception e) {
            logger.error("getVMToolsStatus fault." + ExceptionUtil.getErrorMessage(e));
            guestStatus = VSPHERE_GUEST_STATUS_E.UNKNOWN;
        }
        return guestStatus;
    }

    /**
     * get vm tool status
     *
     * @param vm  VM entity
     * @return  VirtualMachineToolsRunningStatus
     */
    public VirtualMachineToolsRunningStatus  getVMToolsStatus(VsphereVirtualMachine vm) {
        if(!isVMValid(vm)) {
            return VirtualMachineToolsRunningStatus.GUEST_TOOLS_NOT_RUNNING;
        }
        VsphereCenter vc = (VsphereCenter)vm.getParentMo();
        return getGuestVMToolState(vc.getUuid(), vm.getUuid());
    }

    /**
     * Starts from GUEST_TOOLS_NOT_RUNNING and keeps it when the lookup fails. getVMProperty throws
     * for empty ids and returns null for a missing value; a null or unrecognized string makes
     * fromValue throw. The catch turns all of these into the default.
     */
    public VirtualMachineToolsRunningStatus  getGuestVMToolState(String vcenterUuid, String id) {
        VirtualMachineToolsRunningStatus vmToolState = VirtualMachineToolsRunningStatus.GUEST_TOOLS_NOT_RUNNING;
        try {
            String toolsRunningStatus = getVMProperty(vcenterUuid, id, GUEST_VMTOOL_STATUS, String.class);
            vmToolState = VirtualMachineToolsRunningStatus.fromValue(toolsRunningStatus);
        } catch (Exception e) {
            logger.error("getVMToolsStatus fault." + ExceptionUtil.getErrorMessage(e));
        }
        return vmToolState;
    }
    /**
     * get vm power state :poweron power off or suspend
     *
     * @param vm  VM entity
     * @return  VirtualMachinePowerState
     */
    public VirtualMachinePowerState  getVMPowerState(VsphereVirtualMachine vm) {
        if(!isVMValid(vm)) {
            return null;
        }
        VsphereCenter vc = (VsphereCenter)vm.getParentMo();
        return getVMPowerState(vc.getUuid(), vm.getUuid());
    }

    /**
     * Valid means the parent is a VsphereCenter; that parent supplies the vCenter uuid needed for
     * the connection.
     */
    private boolean isVMValid(VsphereVirtualMachine vm) {
        logger.debug("isVMValid start");
        ManagedObject  parent = vm.getParentMo();
        if(null == parent || !(parent instanceof VsphereCenter)){
            return false;
        }
        return true;
    }
    
    /**
     * Null when the state cannot be read, so callers such as checkVmShutdownResultAndWait must
     * handle null as "unknown".
     */
    public VirtualMachinePowerState getVMPowerState(String vcenterUuid, String uuid) {
        String powerState = "powerState";
        return getVMRuntimeState(vcenterUuid, uuid, powerState,VirtualMachinePowerState.class);
    }

    /**
     * Prefixes the state name with summary.runtime., e.g. "powerState" becomes
     * "summary.runtime.powerState", and returns it typed or null.
     */
    public <T> T getVMRuntimeState( String vcenterUuid, String uuid, String stateName, Class<T> stateClass) {
        String stateFullName = "summary.runtime." + stateName;
        return getVMProperty(vcenterUuid, uuid, stateFullName, stateClass);
    }
    
    /**
     * Throws only for empty ids. Otherwise it returns the property cast to propertyClass, or null
     * when the value is missing, of another type, or the lookup fails. The isInstance check avoids
     * a ClassCastException: asking for a String where vSphere returns an enum gives null.
     */
    public <T> T getVMProperty(String vcenterUuid, String uuid, String propertyName, Class<T> propertyClass) {
        if (VerifyUtil.isEmpty(vcenterUuid) || VerifyUtil.isEmpty(uuid)) {
            throw new LegoCheckedException(1073947393L);
        }
        T state = null;
        try {
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            ManagedObjectReference vmMor = GetMoPropsValueUtils.getInstance().getMorByObjUuid(uuid, "VirtualMachine");
            Object object =
                    GetMoPropsValueUtils.getInstance().entityProps(conn, vmMor, new String[] {propertyName}).get(propertyName);
            if (null == object) {
                logger.error("vmPowerState value : null,unset ");
            } else {
                if (propertyClass.isInstance(object)) {
                    logger.debug("vmPowerState value " + object);
                    state = propertyClass.cast(object);
                }
            }
        } catch (Exception e) {
            logger.error("getVMPowerState fault." + ExceptionUtil.getErrorMessage(e));
        }
        return state;
    }

    
    /**
     * reconfig  Rdm Disk
     *
     * @param vcenterUuid  vcenter uuid
     * @param dcMoId data center Mo Id
     * @param datastoreMoId datastore Mo Id
     * @param lunPath volume lun path
     * @param rdmFilePath vm rdm disk file path
     * @param diskType virtual rdm or physical rdm
     * @return boolean
     */
    public boolean reconfigRdmDisk(String vcenterUuid, String dcMoId, String datastoreMoId,
            String lunPath, String rdmFilePath, VSPHERE_VIRTUALDISK_TYPE_E diskType) {
        String[] params = {vcenterUuid, dcMoId, datastoreMoId, lunPath, rdmFilePath};
        logger.debug(
                "Start to config rdm disk: vCenterUuid[%s], dcMoId[%s], dsMoId[%s], lunPath[%s], rdmFilePath[%s].",
                params);
        if (VerifyUtil.isEmpty(vcenterUuid) || VerifyUtil.isEmpty(dcMoId)
                || VerifyUtil.isEmpty(datastoreMoId) || VerifyUtil.isEmpty(lunPath)
                || VerifyUtil.isEmpty(rdmFilePath)) {
            logger.error("Config rdm disk failed: vCenterUuid[%s], dcMoId[%s], dsMoId[%s], lunPath[%s], rdmFilePath[%s].",
                    params);
            throw new LegoCheckedException(1073947393L);
        }
        boolean ret = false;
        try {
            logger.debug("reconfigRdmDisk:lunPath=" + lunPath + " rdmFilePath=" + rdmFilePath);
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            ManagedObjectReference dcMor =
                    GetMoPropsValueUtils.getInstance().getMorByObjUuid(dcMoId, "Datacenter");
            ManagedObjectReference datastoreMor =
                    GetMoPropsValueUtils.getInstance().getMorByObjUuid(datastoreMoId, "Datastore");
            VimPortType vimPort = conn.getVimPort();
            ManagedObjectReference dsBrowser =
                    (ManagedObjectReference) GetMoPropsValueUtils.getInstance().entityProps(
                            conn, datastoreMor, new String[] {"browser"})
                            .get("browser");
            // Splits the path after the last slash, e.g. "[ds1] vm1/disk1.vmdk" gives folder
            // "[ds1] vm1/", name "disk1" and postfix "vmdk". A file name without a dot makes
            // substring throw, which ends in getLegoException.
            int splitIndex = rdmFilePath.lastIndexOf("/") + 1;
            String filePath = rdmFilePath.substring(0, splitIndex);
            String fullFileName = rdmFilePath.substring(splitIndex, rdmFilePath.length());
            int lastDotIndex = fullFileName.lastIndexOf(".");
            String fileName = fullFileName.substring(0, lastDotIndex);
            String filePostfix = fullFileName.substring(lastDotIndex+1);
            ManagedObjectReference diskMgr = conn.getServiceContent().getVirtualDiskManager();
            DeviceBackedVirtualDiskSpec spec = new DeviceBackedVirtualDiskSpec();
            spec.setAdapterType(VirtualDiskAdapterType.LSI_LOGIC.value());
            String preStr = "temp_";
            String mapFileName = ""; 
            String tempCfgFileName = preStr + fullFileName;
            // The mapping file name follows the disk type, e.g. "disk1-rdmp.vmdk" for physical RDM
            // and "disk1-rdm.vmdk" for virtual.
            if (VSPHERE_VIRTUALDISK_TYPE_E.PHYSICALRDM.equals(diskType)) {
                spec.setDiskType(VirtualDiskType.RDMP.value());
                mapFileName = fileName + "-rdmp." + filePostfix;
            } else {
                spec.setDiskType(VirtualDiskType.RDM.value());
                mapFileName = fileName + "-rdm." + filePostfix;
            }
            logger.debug("delete file:fileName=" + filePath + mapFileName);
            try {
                // Removing an earlier mapping file lets the later move write the same name; a
                // FileNotFound only means there was nothing to remove, while any other file fault
                // aborts.
                vimPort.deleteFile(dsBrowser, filePath + mapFileName);
            } catch (FileFaultFaultMsg e) {
                if (!(e.getFaultInfo() instanceof FileNotFound)) {
                    throw e;
                }
                logger.debug("no earlier mapping file:fileName=" + filePath + mapFileName);
            }
            String tempMapFileName = preStr + mapFileName;
            spec.setDevice(lunPath);
            // The disk is created under a "temp_" descriptor name, e.g. "[ds1]
            // vm1/temp_disk1.vmdk", so an existing descriptor with the final name is left alone.
            ManagedObjectReference createTask = vimPort.createVirtualDiskTask(diskMgr,
                    filePath + tempCfgFileName, dcMor, spec);
            MethodFault createFault =
                    new VsphereTaskResultMonitor(conn, createTask).monitorTaskResultAfterDone();
            ret = VerifyUtil.isEmpty(createFault);
            checkRet(ret, "create virtual disk failed:" + filePath + tempCfgFileName);
            ManagedObjectReference fileMgr = conn.getServiceContent().getFileManager();

            // The code expects the creation to leave a mapping file named "temp_" plus the mapping
            // name next to the descriptor; it is moved with force set to true onto the final name
            // in the same datacenter.
            ManagedObjectReference mvTask = vimPort.moveDatastoreFileTask(fileMgr, filePath + tempMapFileName,
                    dcMor, filePath + mapFileName, dcMor, true);
            MethodFault moveFault = new VsphereTaskResultMonitor(conn, mvTask).monitorTaskResultAfterDone();
            ret = VerifyUtil.isEmpty(moveFault);
            checkRet(ret, "move rdm file failed,from:" + filePath + tempMapFileName + " to:" + filePath + mapFileName);
            // The temporary descriptor is removed last, after the mapping file has been moved to
            // its final name.
            vimPort.deleteFile(dsBrowser, filePath + tempCfgFileName);
        } catch (Exception e) {
            logger.error("reconfigRdmDisk failed: "+ ExceptionUtil.getErrorMessage(e));
            throw getLegoException(e);
        }
        return ret;
    }

    /**
     * config Mapping VmRdm Disk
     *
     * @param vcenterUuid   vCenter uuid
     * @param vmConfigRdmInfo   vm config rdm info
     * @param lunPath          String
     * @param diskType         disk type RDM or RDMP
     * @param operateType      operate type:add or delete
     * @return                 boolean
     */
    public boolean configMappingVmRdmDisk(String vcenterUuid, VmConfigRdmInfo vmConfigRdmInfo,
            String lunPath, VSPHERE_VIRTUALDISK_TYPE_E diskType, VSPHERE_RDM_OPERATE_TYPE_E operateType) {
        if (VerifyUtil.isEmpty(vcenterUuid) || VerifyUtil.isEmpty(lunPath)) {
            throw new LegoCheckedException(1073947393L);
        }
        try {
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            ManagedObjectReference vmMor = new ManagedObjectReference();
            vmMor.setType("VirtualMachine");
            // The VM reference is built from getMoid of the VM's id, not through getMorByObjUuid.
            vmMor.setValue(GetMoPropsValueUtils.getInstance()
                    .getMoid(vmConfigRdmInfo.getVirtualMachine().getVmMoId()));
            VirtualDiskRawDiskMappingVer1BackingInfo info =
                    getVirtualDiskRawDiskinfo(lunPath, diskType);
            VirtualDisk device = new VirtualDisk();
            device.setControllerKey(vmConfigRdmInfo.getVmVirtualDisk().getControllerKey());
            device.setUnitNumber(vmConfigRdmInfo.getVmVirtualDisk().getUnitNumber());
            VirtualDeviceConfigSpec vmConfigSpec = new VirtualDeviceConfigSpec();
            // Any operate type other than Add is handled as a removal.
            if (operateType == VSPHERE_RDM_OPERATE_TYPE_E.Add) {
                setAddVmConfigSpecObject(vmConfigSpec, vmConfigRdmInfo, info, device);
            } else {
                vmConfigSpec.setFileOperation(VirtualDeviceConfigSpecFileOperation.DESTROY);
                vmConfigSpec.setOperation(VirtualDeviceConfigSpecOperation.REMOVE);
                device.setKey(vmConfigRdmInfo.getVmVirtualDisk().getDeviceKey());
            }
            device.setBacking(info);
            vmConfigSpec.setDevice(device);
            List<VirtualDeviceConfigSpec> reqList = new ArrayList<>();
            reqList.add(vmConfigSpec);
            VirtualMachineConfigSpec virtualMachineConfigSpec = new VirtualMachineConfigSpec();
            virtualMachineConfigSpec.getDeviceChange().addAll(reqList);
            logger.info("begin to reconfigVM by unitNumber: "
                    + vmConfigRdmInfo.getVmVirtualDisk().getUnitNumber());
            ManagedObjectReference createTask =
                    conn.getVimPort().reconfigVMTask(vmMor, virtualMachineConfigSpec);
            MethodFault createFault =
                    new VsphereTaskResultMonitor(conn, createTask).monitorTaskResultAfterDone();
            boolean ret = VerifyUtil.isEmpty(createFault);
            return ret;
        } catch (Exception e) {
            logger.error("configMappingVmRdmDisk failed: " + ExceptionUtil.getErrorMessage(e));
            throw getLegoException(e);
        }
    }

    /**
     * Marks the spec as create-and-add. When the disk's sharing equals the multi-share value, that
     * sharing mode is copied onto the backing and storage I/O shares are set to RDM_DEFAULT_SHARE
     * at NORMAL level; other sharing values leave both unset.
     */
    private void setAddVmConfigSpecObject(VirtualDeviceConfigSpec vmConfigSpec,
            VmConfigRdmInfo vmConfigRdmInfo, VirtualDiskRawDiskMappingVer1BackingInfo info,
            VirtualDisk device) {
        if (VSPHERE_RDM_SHARE_TYPE_E.MULTI_SHARE.getValue().equals(
                vmConfigRdmInfo.getVmVirtualDisk().getSharing())) {
            info.setSharing(vmConfigRdmInfo.getVmVirtualDisk().getSharing());
            StorageIOAllocationInfo share = new StorageIOAllocationInfo();
            SharesInfo si = new SharesInfo();
            si.setShares(RDM_DEFAULT_SHARE);
            si.setLevel(SharesLevel.NORMAL);
            share.setShares(si);
            device.setStorageIOAllocation(share);
        }
        vmConfigSpec.setFileOperation(VirtualDeviceConfigSpecFileOperation.CREATE);
        vmConfigSpec.setOperation(VirtualDeviceConfigSpecOperation.ADD);
    }

    /**
     * PHYSICALRDM selects physicalMode; every other type, including null, selects virtualMode. The
     * LUN path is the device name and the file name is left empty.
     */
    private VirtualDiskRawDiskMappingVer1BackingInfo getVirtualDiskRawDiskinfo(String lunPath,
            VSPHERE_VIRTUALDISK_TYPE_E diskType) {
        VirtualDiskRawDiskMappingVer1BackingInfo virtualDiskReq =
                new VirtualDiskRawDiskMappingVer1BackingInfo();
        if (VSPHERE_VIRTUALDISK_TYPE_E.PHYSICALRDM.equals(diskType)) {
            virtualDiskReq.setCompatibilityMode("physicalMode");
        } else {
            virtualDiskReq.setCompatibilityMode("virtualMode");
        }
        virtualDiskReq.setDeviceName(lunPath);
        virtualDiskReq.setFileName("");
        return virtualDiskReq;
    }

    /**
     * Polls the power state up to 50 times, sleeping 6 s after each check that is not POWERED_OFF,
     * so it waits about 300 s at most. A null state counts as not off. It takes the VM id first
     * and the vCenter uuid second, the reverse of most methods here, and returns false when
     * interrupted.
     */
    public boolean checkVmShutdownResultAndWait(String moId, String vcenterUuid) {
        boolean ret = false;
        try {
            for (int i = 0; i < 50; i++) {
                VirtualMachinePowerState status = getVMPowerState(vcenterUuid, moId);
                if (null != status && VirtualMachinePowerState.POWERED_OFF == status) {
                    ret = true;
                    break;
                }
                // sleep 6s
                Thread.sleep(6000L);
            }
        } catch (InterruptedException e) {
            logger.error("shutdown  VM failed: thread interuptted", 90160758786989L);
            ret = false;
        }
        return ret;
    }
    
    /**
     * A false step result is logged with the given text and turned into a checked error with code
     * -1, which stops the calling sequence at that step.
     */
    private void checkRet(boolean ret, String errorInfo) {
        if (!ret) {
            logger.error(errorInfo, 90160758786989L);
            throw new LegoCheckedException(-1L);
        }
    }
    
    /**
     * findVmByPath
     *
     * @param vcenterUuid serverguid
     * @param dcMoId moId
     * @param vmxPath string
     * @return ManagedObjectReference
     */
    public ManagedObjectReference findVmByPath(String vcenterUuid, String dcMoId, String vmxPath) {
        String[] params = {vcenterUuid, dcMoId, vmxPath};
        logger.debug("Find vm by path: vCenterUuid[%s], dcMoId[%s], vmxPath[%s].", params);
        if (VerifyUtil.isEmpty(vcenterUuid) || VerifyUtil.isEmpty(dcMoId) || VerifyUtil.isEmpty(vmxPath)) {
            logger.error("Find vm by path failed: vCenterUuid[%s], dcMoId[%s], vmxPath[%s].", params);
            return null; 
        }
        ManagedObjectReference result = null;
        try {
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            VimPortType vimPort = conn.getVimPort();
            GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();
            ManagedObjectReference dcMor = util.getMorByObjUuid(dcMoId, "Datacenter");
            ManagedObjectReference searchIndexMor = conn.getServiceContent().getSearchIndex();
            result = vimPort.findByDatastorePath(searchIndexMor, dcMor, vmxPath);
        } catch (Exception e) {
            logger.error("findVmByUuid failed" + ExceptionUtil.getErrorMessage(e));
        }
        return result;
    }
    /**
     * Maps vSphere fault exception classes to checked error codes, keeping the original as cause;
     * AlreadyExists and DuplicateName share a code. Anything not listed, including a
     * LegoCheckedException, becomes a new error with code -1 and no cause.
     */
    private LegoCheckedException getLegoException(Exception e) {
        logger.error("opreation failed" + ExceptionUtil.getErrorMessage(e), 90160758786989L);
        if (e instanceof FileFaultFaultMsg) {
            return new LegoCheckedException(1073948886L, e);
        } else if (e instanceof InsufficientResourcesFaultFaultMsg) {
            return new LegoCheckedException(1073948880L, e);
        } else if (e instanceof InvalidDatastoreFaultMsg) {
            return new LegoCheckedException(1073948891L, e);
        } else if (e instanceof InvalidNameFaultMsg) {
            return new LegoCheckedException(1073948890L, e);
        } else if (e instanceof NotFoundFaultMsg) {
            return new LegoCheckedException(1073948892L, e);
        } else if (e instanceof OutOfBoundsFaultMsg) {
            return new LegoCheckedException(1073948894L, e);
        } else if (e instanceof AlreadyExistsFaultMsg || e instanceof DuplicateNameFaultMsg) {
            return new LegoCheckedException(1073948888L, e);
        } else if (e instanceof VmConfigFaultFaultMsg) {
            return new LegoCheckedException(1073948895L, e);
        } else if (e instanceof InvalidStateFaultMsg) {
            return new LegoCheckedException(1073948881L, e);
        } else {
            return new LegoCheckedException(-1L);
        }
    }
    
    /**
     * Always throws the exception that getPowerOnLegoException picks.
     */
    private void dealPowserOnException(MethodFault fault) {
        LegoCheckedException legoException = getPowerOnLegoException(fault);
        throw legoException;
    }
    
    /**
     * get Power On Lego Exception
     *
     * @param fault 错误信息
     * @return 返回错误信息
     */
    public LegoCheckedException getPowerOnLegoException(MethodFault fault) {
        LegoCheckedException legoException = dealPowserOnExceptionOne(fault);
        if (null == legoException) {
            legoException = dealPowserOnExceptionTwo(fault);
        }
        if (null == legoException) {
            LocalizableMessage msg = (LocalizableMessage) CommonUtil.getFirstElement(fault.getFaultMessage());
            if (null != msg) {
                logger.error("unknow fault:" + msg.getMessage());
            }
            legoException = new LegoCheckedException(-1L);
        }
        return legoException;
    }

    /**
     * Returns null when no type here matches, so getPowerOnLegoException moves on to its fallback;
     * the specific faults are tested before the broader RuntimeFault so they keep their own codes.
     */
    private LegoCheckedException dealPowserOnExceptionTwo(MethodFault fault) {
        LegoCheckedException legoException=null;
        if (fault instanceof NotEnoughLicenses) {
            logger.error("powseron fault:NotEnoughLicenses ", 90160758786989L);
            legoException = new LegoCheckedException(1073948882L);
        } else if (fault instanceof NotSupported) {
            Exception e = new NotSupportedFaultMsg(null, (NotSupported) fault);
            logger.error("powseron exception ", e, 90160758786989L);
            legoException = new LegoCheckedException(1073948883L, e);
        } else if (fault instanceof RuntimeFault) {
            Exception e = new RuntimeFaultFaultMsg(null, (RuntimeFault) fault);
            logger.error("powseron exception ", e, 90160758786989L);
            legoException = new LegoCheckedException(1073948884L, e);
        } else if (fault instanceof TaskInProgress) {
            Exception e = new TaskInProgressFaultMsg(null, (TaskInProgress) fault);
            logger.error("powseron exception ", e, 90160758786989L);
            legoException = new LegoCheckedException(1073948866L, e);
        } else if (fault instanceof VmConfigFault) {
            Exception e = new VmConfigFaultFaultMsg(null, (VmConfigFault) fault);
            logger.error("powseron exception ", e, 90160758786989L);
            legoException = new LegoCheckedException(1073948885L, e);
        }
        return legoException;
    }

    /**
     * DisallowedOperationOnFailoverHost gets code -1 after its cause's message is logged. File and
     * resource faults get their own codes, and the separate if below gives every InvalidState its
     * code. Null is returned for other faults so the second group is tried.
     */
    private LegoCheckedException dealPowserOnExceptionOne(MethodFault fault) {
        LegoCheckedException legoException = null;
        if (fault instanceof DisallowedOperationOnFailoverHost) {
            logger.error("powseron exception:" + fault.getFaultCause().getLocalizedMessage(), 90160758786989L);
            legoException = new LegoCheckedException(-1L);
        } else if (fault instanceof FileFault) {
            Exception e = new FileFaultFaultMsg(null, (FileFault) fault);
            logger.error("powseron exception ", e, 90160758786989L);
            legoException = new LegoCheckedException(1073948886L, e);
        } else if (fault instanceof InsufficientResourcesFault) {
            Exception e = new InsufficientResourcesFaultFaultMsg(null, (InsufficientResourcesFault) fault);
            logger.error("powseron exception ", e, 90160758786989L);
            legoException = new LegoCheckedException(1073948880L, e);
        } else if (fault instanceof InvalidPowerState) {
            Exception e = new InvalidPowerStateFaultMsg(null, (InvalidPowerState) fault);
            logger.error("powseron exception ", e, 90160758786989L);
        }
        // InvalidPowerState is also an InvalidState and is handled here too
        if (fault instanceof InvalidState) {
            Exception e = new InvalidStateFaultMsg(null, (InvalidState) fault);
            logger.error("powseron exception ", e, 90160758786989L);
            legoException = new LegoCheckedException(1073948881L, e);
        }
        return legoException;
    }
    
    /**
     * Always throws. InvalidPowerState is checked before InvalidState so it keeps its own code.
     * Unlisted faults get the same code as CustomizationFault but without a cause.
     */
    private void dealCustomVmException(MethodFault fault) {
        if (fault instanceof CustomizationFault) {
            Exception e = new CustomizationFaultFaultMsg(null, (CustomizationFault) fault);
            logger.error("config VM IP failed", e, 90160758786989L);
            throw new LegoCheckedException(1073948896L, e);
        } else if (fault instanceof InvalidPowerState) {
            Exception e = new InvalidPowerStateFaultMsg(null, (InvalidPowerState) fault);
            logger.error("config VM IP failed", e, 90160758786989L);
            throw new LegoCheckedException(1073948869L, e);
        } else if (fault instanceof InvalidState) {
            Exception e = new InvalidStateFaultMsg(null, (InvalidState) fault);
            logger.error("config VM IP failed", e, 90160758786989L);
            throw new LegoCheckedException(1073948881L, e);
        } else if (fault instanceof TaskInProgress) {
            Exception e = new TaskInProgressFaultMsg(null, (TaskInProgress) fault);
            logger.error("config VM IP failed", e, 90160758786989L);
            throw new LegoCheckedException(1073948866L, e);
        } else {
            logger.error("config VM IP failed" + fault.getFaultCause().getLocalizedMessage());
            throw new LegoCheckedException(1073948896L);
        }
    }
    
    
    /**
     * Always throws; the checks are split across two methods, and faults not matched here go on to
     * dealRegVmException2.
     */
    private void dealRegVmException(MethodFault fault) {
        if (fault instanceof AlreadyExists) {
            Exception e = new AlreadyExistsFaultMsg(null, (AlreadyExists) fault);
            logger.error("register vm failed: ", e, 90160758786989L);
            throw new LegoCheckedException(1073948888L, e);
        } else if (fault instanceof DuplicateName) {
            Exception e = new DuplicateNameFaultMsg(null, (DuplicateName) fault);
            logger.error("register vm failed: ", e, 90160758786989L);
            throw new LegoCheckedException(1073948888L, e);
        } else if (fault instanceof FileFault) {
            Exception e = new FileFaultFaultMsg(null, (FileFault) fault);
            logger.error("register vm failed: ", e, 90160758786989L);
            throw new LegoCheckedException(1073948886L, e);
        } else if (fault instanceof InsufficientResourcesFault) {
            Exception e = new InsufficientResourcesFaultFaultMsg(null, (InsufficientResourcesFault) fault);
            logger.error("register vm failed: ", e, 90160758786989L);
            throw new LegoCheckedException(1073948880L, e);
        } else if (fault instanceof InvalidArgument) {
            Exception e = new InvalidArgumentFaultMsg(null, (InvalidArgument) fault);
            logger.error("register vm failed: ", e, 90160758786989L);
            throw new LegoCheckedException(1073948889L, e);
        }
        else {
            dealRegVmException2(fault);
        }
    }

    /**
     * The InvalidState code on this register path differs from the one getLegoException and the
     * power-on mapping use. RuntimeFault is checked after the more specific types, and anything
     * left gets the generic register code after its cause's message is logged.
     */
    private void dealRegVmException2(MethodFault fault) {
        if (fault instanceof InvalidDatastore) {
            Exception e = new InvalidDatastoreFaultMsg(null, (InvalidDatastore) fault);
            logger.error("register vm failed: ", e, 90160758786989L);
            throw new LegoCheckedException(1073948891L, e);
        } else if (fault instanceof InvalidName) {
            Exception e = new InvalidNameFaultMsg(null, (InvalidName) fault);
            logger.error("register vm failed: ", e, 90160758786989L);
            throw new LegoCheckedException(1073948890L, e);
        } else if (fault instanceof InvalidState) {
            Exception e = new InvalidStateFaultMsg(null, (InvalidState) fault);
            logger.error("register vm failed: ", e, 90160758786989L);
            throw new LegoCheckedException(1073948877L, e);
        } else if (fault instanceof NotFound) {
            Exception e = new NotFoundFaultMsg(null, (NotFound) fault);
            logger.error("register vm failed: ", e, 90160758786989L);
            throw new LegoCheckedException(1073948892L, e);
        } else if (fault instanceof NotSupported) {
            Exception e = new NotSupportedFaultMsg(null, (NotSupported) fault);
            logger.error("register vm failed: ", e, 90160758786989L);
            throw new LegoCheckedException(1073948893L, e);
        } else if (fault instanceof OutOfBounds) {
            Exception e = new OutOfBoundsFaultMsg(null, (OutOfBounds) fault);
            logger.error("register vm failed: ", e, 90160758786989L);
            throw new LegoCheckedException(1073948894L, e);
        } else if (fault instanceof VmConfigFault) {
            Exception e = new VmConfigFaultFaultMsg(null, (VmConfigFault) fault);
            logger.error("register vm failed: ", e, 90160758786989L);
            throw new LegoCheckedException(1073948885L, e);
        } else if (fault instanceof RuntimeFault) {
            Exception e = new RuntimeFaultFaultMsg(null, (RuntimeFault) fault);
            logger.error("register vm failed: ", e, 90160758786989L);
            throw new LegoCheckedException(1073948887L, e);
        } else {
            logger.error("register vm failed: " + fault.getFaultCause().getLocalizedMessage(), 90160758786989L);
            throw new LegoCheckedException(1073948887L);
        }
    }
    /**
     * Destroys a container view after use; a null view is a no-op, and a RuntimeFault is logged
     * with its cause's message instead of being thrown, so cleanup does not fail the query that
     * created the view.
     */
    public static void destroyContainerView(ManagedObjectReference viewMor, VimPortType vimPort) {
        if (Objects.isNull(viewMor)) {
            return;
        }
        try {
            vimPort.destroyView(viewMor);
        } catch (RuntimeFaultFaultMsg e) {
            String localizedMessage = e.getFaultInfo().getFaultCause().getLocalizedMessage();
            logger.error("Failing to destroy view: %s", new Object[]{localizedMessage});
        }
    }
}
