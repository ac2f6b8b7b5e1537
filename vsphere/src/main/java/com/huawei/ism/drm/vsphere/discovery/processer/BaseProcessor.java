/*
 * Discovers a vCenter for the discovery framework. It validates the connection parameters,
 * connects, and reads and checks the vCenter's basic record. It then loads hosts, compute
 * resources, datastores, VMs and networks as child MOs of that record and builds VM-to-storage
 * mappings. Intermediate maps pass between the loading steps as context attributes (hostDiskObj,
 * dataStoreDiskObj, vmObj), so the steps must run in a fixed order. When the connection fails or
 * the uuid has changed, an already known vCenter is saved with status -1, both as an MO and in its
 * DR record, before the error is rethrown.
 */
package com.huawei.ism.drm.vsphere.discovery.processer;

import com.huawei.ism.base.sdk.model.NeMgrProtocolExtend;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.cbb.discover.framework.AbstractContext;
import com.huawei.ism.cbb.discover.framework.IProcessor;
import com.huawei.ism.cbb.discover.util.DiscoverUtil;
import com.huawei.ism.cbb.mediation.status.DefaultOnlineToOfflineStatus;
import com.huawei.ism.cbb.mediation.status.GlobalDeviceStatus;
import com.huawei.ism.cbb.mediation.status.Istatus;
import com.huawei.ism.drm.site.sdk.model.DrResource;
import com.huawei.ism.drm.site.util.SiteResourceServiceProxy;
import com.huawei.ism.drm.virtualization.sdk.model.DataStore;
import com.huawei.ism.drm.virtualization.sdk.model.VirtualMachineStorageInfo;
import com.huawei.ism.drm.vsphere.adapter.action.ComputeResourceAction;
import com.huawei.ism.drm.vsphere.adapter.action.DataStoreAction;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.adapter.action.VsNetworkAction;
import com.huawei.ism.drm.vsphere.adapter.action.VsphereCenterAction;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.sdk.model.DrVsphereCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VmDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VmVirtualDisk;
import com.huawei.ism.drm.vsphere.sdk.model.VsNetWork;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereComputeResource;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStoreDiskInfo;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;
import com.huawei.ism.drm.vsphere.sdk.model.VspherePhysicalStorageDevice;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stateless apart from the shared logger; all per-run data lives in the AbstractContext or in
 * local variables, and process does all the work while the other framework callbacks only log.
 */
public class BaseProcessor implements IProcessor
{

    private static Log logger = LogFactory.getInstance(BaseProcessor.class);
    
    @Override
    public void clean(AbstractContext context)
    {
        logger.trace("clean start");
    }

    @Override
    public String getName()
    {
        logger.trace("getName start");
        return BaseProcessor.class.getName();
    }

    @Override
    public void postProcess(AbstractContext context)
    {
        logger.trace("postProcess start");
    }

    @Override
    public boolean process(AbstractContext context)
    {
        // checkParams throws for a missing extend or for any empty IP, password, user name or
        // port, so getConnection below can read these values without further checks.
        NeMgrProtocolExtend extend = (NeMgrProtocolExtend)context.getAttribute("NeMgrProtocolExtend");
        checkParams(extend);
        
        VsphereCenter existVCenter = null;
        
        String action = (String)context.getAttribute("DiscoveryType");
        
        // On register no stored vCenter exists yet, so existVCenter stays null and every
        // updateStatus call in this run does nothing; other discovery types take the stored
        // vCenter from StorageDevice.
        if(!"register".equals(action))
        {
            existVCenter = (VsphereCenter)context.getAttribute("StorageDevice");
        }
        
        VsphereCenter vCenter = null;
        
        VmwareConnection conn = getConnection(extend);
        try
        {
            // If connect fails, the stored vCenter is marked by updateStatus first. A
            // LegoCheckedException is rethrown unchanged; any other exception goes to
            // ExceptionUtil with the target IP as a message argument.
            conn.connnect();
        }
        catch (LegoCheckedException e)
        {
            updateStatus(existVCenter);
            logger.error("connect vcenter error with LegoCheckedException.", e, 90160758786989L);
            throw e;
        }
        catch (Exception e)
        {
        	updateStatus(existVCenter);
            ExceptionUtil.rethrowException(e, "connect vcenter error.", 1073947398L,
                new String[] {extend.getNetworkIpAddress()}, logger);
        }
        
        try
        {
            // Besides querying the vCenter, getBasicInfo enforces the register and rescan rules
            // and throws for an already registered, missing or uuid-changed vCenter.
            vCenter = getBasicInfo(context, existVCenter, conn);
            // A record that was returned is still rejected when VsphereCenterAction does not
            // support its API type.
            if(null == vCenter || !VsphereCenterAction.isSupported(vCenter.getApiType()))
            {
                logger.warn("the vcenter is not supported.", 90160758786989L);
                throw new LegoCheckedException(1073947690L);
            }
            
            logger.debug("begin getVSphereResourceInfo.", 90160758786989L);
            
            if(VerifyUtil.isEmpty(vCenter.getUuid()))
            {
                logger.error("the vcenter uuid  is empty.", 90160758786989L);
                throw new LegoCheckedException(1073947689L);
            }            
            // The uuid is set on the connection before the connection is handed to the manager.
            // PingProcessor later asks the manager for a connection by vCenter uuid, and
            // getDataStore queries datastores by this uuid rather than through conn.
            conn.setVcenterUuid(vCenter.getUuid());
            
            VmwareConnectionManager.getInstance().addConnection(conn);
            getVSphereResourceInfo(context, vCenter, conn);
        }
        catch (LegoCheckedException e)
        {
            logger.error("get vsphere info error.", e, 90160758786989L);
            throw e;
        }
        catch (Exception e)
        {
            ExceptionUtil.rethrowException(e, "get vsphere info error.", 1073947689L,
                new String[] {}, logger);
        }
        finally
        {
            // disconnect runs on success and on failure alike, after the connection has already
            // been added to the manager.
            conn.disconnect();
        }

        // The same vCenter object is published under both vCenterObj and cloudServerObj.
        // PROTECTGROUP_REFRESH_TYPE is always set to sync.
        context.setAttribute("cloudServerTypeObj", 10);
        context.setAttribute("vCenterObj", vCenter);
        context.setAttribute("cloudServerObj", vCenter);
        
        context.setAttribute("PROTECTGROUP_REFRESH_TYPE","sync");

        logger.debug("end baseProcessor.", 90160758786989L);
        
        return true;
    }
    
    /**
     * Marks a stored vCenter with status -1. It saves the MO, passes the status to the
     * online-to-offline status handler, sets its MOs offline and copies the status to the matching
     * DR vCenter record.
     */
    private void updateStatus(VsphereCenter existVCenter)
    {
	    try
	    {
	    	// A null vCenter, as on register, leaves everything untouched.
	    	if(null == existVCenter)
	    	{
	    		return;
	    	}
	    	existVCenter.setStatus(-1);
	    	// The MO is saved with an empty sub-MO map, so only the vCenter record itself is
	    	// written here.
	    	CommonDAOLocator.getMoDao().addMoAndSubMoWithoutMsg(existVCenter, new HashMap<String, List<ManagedObject>>());

	    	Istatus devStatus = GlobalDeviceStatus
	            .getStatus(existVCenter.getSn(), DefaultOnlineToOfflineStatus.class);
	        devStatus.doAction(existVCenter, -1);
	        DiscoverUtil.setMosOffline(existVCenter);
	        
    		// Only DR vCenter records whose site has siteType 0 are matched, and only the first
    		// match is updated. The status is stored as text, so -1 becomes "-1".
    		String sql = "from DrVsphereCenter where deviceSn = ? and siteId in (select siteId from Site where siteType = 0)";
	        List<DrVsphereCenter> vcenterList = CommonDAOLocator.getBaseDao().getHibernateTemplate().find(sql, new Object[]{existVCenter.getSn()});
	        if(VerifyUtil.isEmpty(vcenterList) || vcenterList.isEmpty())
	        {
	        	return;
	        }
	        
	        DrVsphereCenter drVcenter = vcenterList.get(0);
	        drVcenter.setStatus(existVCenter.getStatus()+"");
	        CommonDAOLocator.getBaseDao().getHibernateTemplate().saveOrUpdate(drVcenter);
		}
	    catch(Exception e)
	    {
	    	// Errors are logged and swallowed, so the exception the caller is about to throw is
	    	// the one that propagates.
	    	logger.error("update vsphere status error."+ExceptionUtil.getErrorMessage(e), 90160758786989L);
	    }
    }
    
    /**
     * Loads every resource type under the vCenter and then derives the VM-to-storage records; any
     * failure is rethrown through ExceptionUtil with the general resource error code.
     */
    private void getVSphereResourceInfo(AbstractContext context, VsphereCenter vCenter, VmwareConnection conn)
    {
        // getBasicInfo sets status 0, but a null or non-zero status here skips all loading and
        // leaves the host, datastore, VM and storage attributes unset.
        if(null == vCenter.getStatus() || 0 != vCenter.getStatus().intValue())
        {
            return;
        }
        try
        {
            // Order matters: getEsxHost, getDataStore and getVMs fill hostDiskObj,
            // dataStoreDiskObj and vmObj, which generateVmDataStoreInfo reads last.
            // getComputeResources and getNetworks only attach child MOs.
            getEsxHost(context, conn, vCenter);
            getComputeResources(conn, vCenter);
            getDataStore(context, vCenter);
            getVMs(context, conn, vCenter);
            getNetworks(conn, vCenter);
            generateVmDataStoreInfo(context);
        }
        catch(Exception e)
        {
            ExceptionUtil.rethrowException(e, "get vcenter resource info error.", 1073947689L,
                null, logger);
        }
    }
    
    
    /**
     * Each network is linked both ways, as a child of the vCenter and with the vCenter as its
     * parent; a null result adds nothing.
     */
    private void getNetworks(VmwareConnection conn, VsphereCenter vCenter)
    {
        logger.debug("getNetworks start");
        VsNetworkAction networkAction = new VsNetworkAction();
        List<VsNetWork> networks = networkAction.queryAllNetworks(conn);
        if(null == networks)
        {
            return;
        }
        for(VsNetWork network : networks)
        {
            vCenter.addChildMo(network);
            network.setParentMo(vCenter);
        }
    }
    
    /**
     * Compute resources and resource pools come back in one list and are all linked both ways
     * under the vCenter.
     */
    private void getComputeResources(VmwareConnection conn, VsphereCenter vCenter)
    {
        logger.debug("getComputeResources start");
        ComputeResourceAction crAction = new ComputeResourceAction();
        List<VsphereComputeResource> computeResources = crAction.queryAllComputeResourceAndResourcePool(conn);
        if(null == computeResources)
        {
            return;
        }
        for(VsphereComputeResource computeResource : computeResources)
        {
            vCenter.addChildMo(computeResource);
            computeResource.setParentMo(vCenter);
        }
    }
    
    /**
     * Attaches mounted datastores under the vCenter and publishes two lookups: storage WWN to
     * datastore, and datastore uuid to that datastore's child MOs.
     */
    private void getDataStore(AbstractContext context, VsphereCenter vCenter)
    {
        logger.debug("getDataStore start");
        DataStoreAction dsAction = new DataStoreAction();
        List<VsphereDataStore> dataStores = dsAction.queryAllMountedDataStores(vCenter.getUuid());
        
        //key ： wwn
        Map<String, DataStore> storageDsMap = new HashMap<String, DataStore>();
        
        //key : datastore-uuid
        Map<String, Set<ManagedObject>> dataStoreDisks = new HashMap<String, Set<ManagedObject>>();
        
        if(null != dataStores)
        {
            for(VsphereDataStore dataStore : dataStores)
            {
                vCenter.addChildMo(dataStore);
                dataStore.setParentMo(vCenter);
                
                // The whole child set is stored, including children that are not disk infos;
                // generateVmfsDiskInfo filters them by type later.
                dataStoreDisks.put(dataStore.getUuid(), dataStore.getChildMos());
                
                for(ManagedObject subMo : dataStore.getChildMos())
                {
                    if(!(subMo instanceof VsphereDataStoreDiskInfo))
                    {
                        continue;
                    }
                    VsphereDataStoreDiskInfo storage= (VsphereDataStoreDiskInfo)subMo;
                    
                    // When two datastores report the same WWN, the later one in the list replaces
                    // the earlier one in storageDsMap.
                    storageDsMap.put(storage.getStorageWwn(), dataStore);
                }
            }
        }
        
        // Both maps are always published, and they are empty when the query returns null.
        context.setAttribute("storageDataStoreObj", storageDsMap);
        context.setAttribute("dataStoreDiskObj", dataStoreDisks);
    }
    
    /**
     * Attaches each VM under the vCenter and publishes the list for generateVmDataStoreInfo.
     */
    private void getVMs(AbstractContext context, VmwareConnection conn, VsphereCenter vCenter)
    {
        logger.debug("getVMs start");
        VMAction vmAction = new VMAction();
        List<VsphereVirtualMachine> vms = vmAction.queryAllVms(conn);
        if(null != vms)
        {
            for(VsphereVirtualMachine vm : vms)
            {
                vCenter.addChildMo(vm);
                vm.setParentMo(vCenter);
            }
        }
        // A null list is stored as an empty list, so generateVmDataStoreInfo can iterate it
        // without a null check.
        context.setAttribute("vmObj", null != vms ? vms : new ArrayList<VsphereVirtualMachine>());
        
    }
    
    /**
     * Builds VmDataStore records for every VM and publishes them as vmDataStoreObj. It also
     * publishes the same records flattened into VirtualMachineStorageInfo objects as vmStorageObj.
     */
    private void generateVmDataStoreInfo(AbstractContext context)
    {
        logger.debug("generateVmDataStoreInfo start");
        Set<VmDataStore> result = new HashSet<VmDataStore> ();
        
        @SuppressWarnings("unchecked")
        List<VsphereVirtualMachine> vms = (List<VsphereVirtualMachine>)context.getAttribute("vmObj");
        
        @SuppressWarnings("unchecked")
        Map<String, String> hostDisks = (HashMap<String, String>)context.getAttribute("hostDiskObj");
        @SuppressWarnings("unchecked")
        Map<String, Set<ManagedObject>> dataStoreDisks = (HashMap<String, Set<ManagedObject>>)context.getAttribute("dataStoreDiskObj");
        
        for(VsphereVirtualMachine vm : vms)
        {
        	result.addAll(generateVmDataStoreInfoByVM(hostDisks, dataStoreDisks, vm));
        }
        
        context.setAttribute("vmDataStoreObj", result);
        
        // Each record becomes one storage info holding its LUN WWN, datastore uuid and VM uuid.
        // For example, an unsupported disk yields storageUuid "NONE" with no datastore uuid.
        List<VirtualMachineStorageInfo> vmStorageList = new ArrayList<VirtualMachineStorageInfo>();
        for (Iterator<VmDataStore> iterator = result.iterator(); iterator.hasNext();)
        {
        	VmDataStore vmDataStore = iterator.next();
            VirtualMachineStorageInfo vmStorageInfo = new VirtualMachineStorageInfo();
            vmStorageInfo.setStorageUuid(vmDataStore.getId().getLunWwn());
            vmStorageInfo.setDataStoreUuid(vmDataStore.getDataStoreUuid());
            vmStorageInfo.setVmUuid(vmDataStore.getId().getVmUuid());
            vmStorageList.add(vmStorageInfo);
        }
        context.setAttribute("vmStorageObj", vmStorageList);
        
    }
    
    /**
     * Classifies each virtual disk of one VM by storage type and returns the resulting records as
     * a set.
     */
    private Set<VmDataStore> generateVmDataStoreInfoByVM(Map<String, String> hostDisks, Map<String, Set<ManagedObject>> dataStoreDisks, VsphereVirtualMachine vm) {
    	logger.debug("generateVmDataStoreInfoByVM start");
        Set<VmDataStore> result = new HashSet<VmDataStore> ();
    	String vmUuid = vm.getUuid();
        Set<VmVirtualDisk> disks = vm.getVirtualDisk();
        for(VmVirtualDisk disk : disks)
        {
            // For example, a VMFS disk on datastore ds-1, which holds disk infos for wwn-a and
            // wwn-b, yields two VMFS records: (vm, wwn-a) and (vm, wwn-b). A datastore with no
            // known disks adds nothing.
            if("VMFS".equals(disk.getStorageType()))
            {
                //vmfs cases: data_store ----- storage
                Set<ManagedObject> storages = dataStoreDisks.get(disk.getDataStoreOrLunUuid());
                if(VerifyUtil.isEmpty(storages)){
                    continue;
                }
                generateVmfsDiskInfo(result, vmUuid, storages);
            
            }
            else if("physicalMode".equals(disk.getStorageType()) || "virtualMode".equals(disk.getStorageType()))
            {
                //RDM cases: vmUuid, mapping disk, storage ,host device  , device_uuid ---- wwn
                String wwn = hostDisks.get(disk.getDataStoreOrLunUuid());
                // Lookup example: with hostDisks {dev-a → wwn-1}, device dev-a gives WWN wwn-1,
                // while an unknown dev-b falls back to the raw value dev-b.
                if(VerifyUtil.isEmpty(wwn))
                {
                    wwn = disk.getDataStoreOrLunUuid();
                }
                
                VmDataStore vds = new VmDataStore(vmUuid, wwn);
                // physicalMode maps to the physical RDM type, and virtualMode to the virtual RDM
                // type.
                vds.setType("physicalMode".equals(disk.getStorageType()) ? 
                    DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.PHYSICALRDM.getValue() : 
                    DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.VIRTUALRDM.getValue());
                // The datastore uuid recorded here is the one holding the mapping file, not the
                // LUN.
                vds.setDataStoreUuid(disk.getContentDataStoreUuid());
                vds.setRdmDiskName(disk.getStorageFileName());
                
                
                // The RDM record is always added; the rest of the disk is skipped only when the
                // datastore holding the mapping file has no known disks.
                result.add(vds);
                // For example, a mapping file on datastore ds-2 backed by wwn-9 adds a VMFS record
                // (vm, wwn-9) alongside the RDM record.
                Set<ManagedObject> storages = dataStoreDisks.get(disk.getContentDataStoreUuid());
                if(VerifyUtil.isEmpty(storages)){
                    continue;
                }
                generateVmfsDiskInfo(result, vmUuid, storages);
            }
            else
            {
                //the unsupported disk type
                VmDataStore vds = new VmDataStore(vmUuid, "NONE");
                // Any other storage type still gets a record, with WWN "NONE", so the VM's
                // unsupported disk stays visible downstream.
                vds.setType(DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.UNSUPPORTED.getValue());
                result.add(vds);
            }
        }
        return result;
	}
    
    /**
     * Adds one VMFS record per disk-info MO in the given set and ignores MOs of other types.
     */
    private void generateVmfsDiskInfo(Set<VmDataStore> result, String vmUuid,
        Set<ManagedObject> storages)
    {
        logger.debug("generateVmfsDiskInfo start");
        for(ManagedObject mo : storages)
        {   
            if(!(mo instanceof VsphereDataStoreDiskInfo))
            {
                continue;
            }
            VsphereDataStoreDiskInfo storage = (VsphereDataStoreDiskInfo)mo;
            VmDataStore vds = new VmDataStore(vmUuid, storage.getStorageWwn());
            vds.setType(DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.VMFS.getValue());
            // The datastore uuid is taken from the disk info's parent MO, not from the key used to
            // look up the set.
            vds.setDataStoreUuid(mo.getParentMo().getUuid());
            result.add(vds);
        }
    }
    
    /**
     * Attaches hosts under the vCenter and publishes hostDiskObj, a map from device uuid to
     * storage WWN built from each host's physical storage devices.
     */
    private void getEsxHost(AbstractContext context, VmwareConnection conn, VsphereCenter vCenter)
    {
        logger.debug("getEsxHost start");
        HostSystemAction hostSystemAction = new HostSystemAction();
        List<VsphereHostSystem> hosts = hostSystemAction.queryAllHosts(conn);
        
        // key ： device_uuid
        Map<String, String> diskMap = new HashMap<String, String>();

        if(null != hosts)
        {
            for(VsphereHostSystem host : hosts)
            {
                vCenter.addChildMo(host);
                host.setParentMo(vCenter);
                
                for(ManagedObject mo : host.getChildMos())
                {
                    if(!(mo instanceof VspherePhysicalStorageDevice))
                    {
                        continue;
                    }
                    VspherePhysicalStorageDevice disk = (VspherePhysicalStorageDevice)mo;
                    
                    // A device uuid seen on several hosts keeps the WWN from the last host in the
                    // list.
                    diskMap.put(disk.getDeviceUuid(), disk.getStorageWwn());
                }
            }
        }
        
        context.setAttribute("hostDiskObj", diskMap);
    }
    
    /**
     * Enforces the preconditions that process and getConnection rely on and throws the same
     * parameter error code for every failure.
     */
    @SuppressWarnings("unchecked")
    private void checkParams(NeMgrProtocolExtend extend)
    {
        if(null == extend)
        {
            logger.error("extend is null.", 90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
        
        String ipAddress = extend.getNetworkIpAddress();
        String pwd = extend.getNetworkPassword();
        String userName = extend.getNetworkUserName();
        String port = "";
        if(null != extend.getExtendParams())
        {
            // The port is read as a String under the key "port"; without extendParams it stays ""
            // and fails the check below.
            port = (String)extend.getExtendParams().get("port");
        }
        if(VerifyUtil.isEmpty(ipAddress) || VerifyUtil.isEmpty(pwd) || VerifyUtil.isEmpty(userName) || VerifyUtil.isEmpty(port))
        {
            logger.error("params is not validated.", 90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
    }
    
    /**
     * Builds an unconnected VmwareConnection. The port string checked in checkParams is parsed as
     * an Integer here.
     */
    private VmwareConnection getConnection(NeMgrProtocolExtend extend)
    {
        logger.trace("getConnection start");
        return new VmwareConnection(extend.getNetworkIpAddress(), Integer.valueOf((String)extend.getExtendParams().get("port")),
            extend.getNetworkUserName(), extend.getNetworkPassword(), "");
    }
    
    /**
     * Queries the vCenter's own record and fills in the fields discovery needs. On register it
     * rejects a vCenter already known as a DR resource; otherwise it requires a stored vCenter
     * with the same uuid.
     */
    private VsphereCenter getBasicInfo(AbstractContext context, VsphereCenter existVCenter, VmwareConnection conn)
    {
        String location = (String)context.getAttribute("Location");
        if(null != existVCenter)
        {
            // A stored vCenter's location wins over the Location given in the context.
            location = existVCenter.getLocation();
        }
        VsphereCenterAction vsAction = new VsphereCenterAction();
        VsphereCenter vc = vsAction.queryVsphereCenter(conn);
        if(VerifyUtil.isEmpty(vc))
        {
            throw new LegoCheckedException(1073947689L);
        }
        vc.setLocation(location);
        vc.setIsTopMo(true);
        vc.setLinkIp(conn.getIp());
        // The serial number is the vCenter uuid. Both the register duplicate check and
        // updateStatus's lookups by Sn and deviceSn therefore key on that uuid.
        vc.setSn(vc.getUuid());
        vc.setIpAddress(conn.getIp());
        vc.setStatus(0);
        // An empty name from the query falls back to the stored vCenter's name.
        if(VerifyUtil.isEmpty(vc.getName()) && null != existVCenter)
        {
            vc.setName(existVCenter.getName());
        }
        
        String action = (String)context.getAttribute("DiscoveryType");
        if("register".equals(action))
        {
            // A DR resource with this serial number means the vCenter was registered before.
            DrResource resource = SiteResourceServiceProxy.getInstance()
                .getSiteResourceService("ism.drm.deviceType.drvsphere.mainType").getDrResourceBySn(vc.getSn());
            if(null != resource)
            {
                logger.error("vcenter has bean already discovered.", 90160758786989L);
                throw new LegoCheckedException(1073947431L);
            }
            
            
        }
        
        else
        {
            if(null == existVCenter)
            {
                logger.error("vcenter is not existed.", 90160758786989L);
                throw new LegoCheckedException(1073947394L);
            }
            // A changed uuid on rescan marks the stored vCenter with status -1 before failing.
            if(!vc.getUuid().equals(existVCenter.getUuid()))
            {
                logger.error("vcenter's uuid has changed.", 90160758786989L);
                updateStatus(existVCenter);
                throw new LegoCheckedException(1073947432L);
            }
        }
        return vc;
    }
    
}
