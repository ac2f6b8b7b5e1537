/*
 * Works out which vCenter and ESX hosts serve a recovery plan, and tears down recovery-side
 * vSphere resources. It takes the target LUNs from the plan's replication relations for the
 * disaster site, reads their WWNs, and matches them against stored physical storage devices in
 * batches. It also lists candidate and selected non-critical VMs as name-sorted JSON arrays.
 * Candidates come from a remote site over REST when the vCenter's site has type 1, and from the
 * local managed-object store otherwise. Teardown stops and unregisters VMs, unmounts datastores
 * and SCSI LUNs, and removes NAS datastores. Services are looked up on each call, and the logger
 * is the only field.
 */
package com.huawei.ism.drm.vsphere.service.impl;

import com.huawei.ism.array.sdk.model.Lun;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.base.util.DBOperationUtil;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryPlanService;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.site.resource.sdk.service.IResourceService;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.ism.drm.site.sdk.service.ISiteService;
import com.huawei.ism.drm.storage.sdk.model.ReplicationRelationBo;
import com.huawei.ism.drm.virtualization.sdk.model.HostSystem;
import com.huawei.ism.drm.virtualization.sdk.model.NonCriticalVm;
import com.huawei.ism.drm.virtualization.util.VirtualizationCommonUtil;
import com.huawei.ism.drm.vsphere.adapter.action.DataCenterAction;
import com.huawei.ism.drm.vsphere.adapter.action.DataStoreAction;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.sdk.model.DrVsphereCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsDataCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereComputeResource;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VspherePhysicalStorageDevice;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereResourcePool;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.ism.drm.vsphere.sdk.service.IVsphereRecoveryService;
import com.huawei.ism.drm.vsphere.sdk.service.IVsphereService;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine;
import com.huawei.ism.drm.vsphere.tools.VsphereCommUtil;
import com.huawei.lego.core.sdk.base.BaseService;
import com.huawei.lego.core.sdk.base.annotation.Service;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.VirtualMachinePowerState;
import com.huawei.vmware.vim25.VirtualMachineToolsRunningStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Session;
import org.hibernate.query.Query;

/**
 * Holds no per-request state, so one instance can serve concurrent calls as far as this code goes;
 * every collaborator is fetched from ServiceLocator or created inside each method.
 */
@Service(Name = "com.huawei.ism.drm.vsphere.sdk.service.IVsphereRecoveryService", Desc = "", Interface = IVsphereRecoveryService.class)
public class VsphereRecoveryServiceImpl extends BaseService implements IVsphereRecoveryService
{
    private static Log logger = LogFactory.getInstance(VsphereRecoveryServiceImpl.class);
    
    /**
     * 根据恢复计划获取恢复端的vCenter
     * 
     * @param planId planId
     * @return DrVsphereCenter
     */
    public DrVsphereCenter getRecoveryVCenterByPlanId(String planId)
    {
        // An empty planId is rejected before any lookup. A missing plan, or one with no protection
        // groups, returns null instead of throwing.
        if (VerifyUtil.isEmpty(planId))
        {
            throw new LegoCheckedException(1073947393L);
        }
        
        IRecoveryPlanService recoveryPlanService =
            (IRecoveryPlanService) ServiceLocator.getInstance().getService(IRecoveryPlanService.class);
        if (null == recoveryPlanService)
        {
            throw new LegoCheckedException(1073947395L);
        }
        
        RecoveryPlan plan = recoveryPlanService.getRecoveryPlan(planId);
        
        if (null == plan || VerifyUtil.isEmpty(plan.getProtectGroups()))
        {
            logger.info("there is no plan marked as " + planId, 90160758784000L);
            
            return null;
        }
        
        // The chain runs from plan to target LUN WWNs for the disaster site, then to host-side
        // devices with those WWNs, then to each device's top managed-object uuid, which names the
        // owning vCenter.
        List<String> lunWwns = getAllLunWwns(plan);
        
        List<VspherePhysicalStorageDevice> disks = getPhysicalDiskByLunWwn(lunWwns);
        
        // The set removes duplicates: twelve devices under one vCenter give one entry, while
        // devices under two vCenters give two and trigger the error below.
        Set<String> vCenterIds = new HashSet<String>();
        for (VspherePhysicalStorageDevice disk : disks)
        {
            vCenterIds.add(disk.getTopMoUuid());
        }
        
        // When no device matched, the set is empty, vCenterSn stays empty and the method returns
        // null just below.
        if (vCenterIds.size() > 1)
        {
            logger.error("there are more than on vcenter matched by plan " + planId,
                90160758784001L);
            throw new LegoCheckedException(1073948902L);
        }
        
        // Takes the only element, since the size check above allows at most one.
        String vCenterSn = "";
        for (String s : vCenterIds)
        {
            vCenterSn = s;
            break;
        }
        
        if (VerifyUtil.isEmpty(vCenterSn))
        {
            return null;
        }
        
        // The vCenter uuid is used as the serial number to fetch the DR resource of the vSphere
        // main device type.
        DrVsphereCenter vCenter =
            (DrVsphereCenter) ((IResourceService) ServiceLocator.getInstance()
                .getService(IResourceService.class)).getDrResourceBySn(vCenterSn,
                "ism.drm.deviceType.drvsphere.mainType");
        
        return vCenter;
    }
    
    /**
     * Loads devices whose storageWwn is in the list. createBatchQueryParameters splits the list
     * with a batch size of 15, and one HQL query runs per chunk, with the results appended in
     * order. Any exception is logged and swallowed, so callers get whatever was collected so far,
     * or an empty list, and never an exception.
     */
    private List<VspherePhysicalStorageDevice> getPhysicalDiskByLunWwn(List<String> lunWwns)
    {
        String hql = "from VspherePhysicalStorageDevice where storageWwn in (:wwns)";
        List<VspherePhysicalStorageDevice> disks = new ArrayList<VspherePhysicalStorageDevice>();
        Session session = null;
        try
        {
            // Opens a session of its own instead of using a template callback, which is why the
            // finally block must close it on every path.
            session =
                CommonDAOLocator.getMoDao().getHibernateTemplate().getSessionFactory().openSession();
            if (null == session)
            {
                throw new LegoCheckedException("get session is null.");
            }
            List<List<String>> params =
                DBOperationUtil.createBatchQueryParameters(lunWwns, 15);
            // An empty WWN list yields no chunks, and an empty device list is returned without
            // querying.
            if (null == params || params.isEmpty())
            {
                logger.warn("params is null.", 90160758784001L);
                return disks;
            }
            
            for (List<String> param : params)
            {
                // A fresh query is built for each chunk, so parameter lists from earlier chunks
                // are not reused.
                Query query = session.createQuery(hql);
                query.setParameterList("wwns", param);
                List<?> result = query.list();
                if (null == result)
                {
                    continue;
                }
                for (Object object : result)
                {
                    disks.add((VspherePhysicalStorageDevice) object);
                }
            }
        }
        catch (Exception e)
        {
            logger.error("Batch quering luns by device sn failed." + ExceptionUtil.getErrorMessage(e),
                90160758784001L);
        }
        finally
        {
            DBOperationUtil.closeSession(session);
        }
        return disks;
    }
    
    /**
     * Only relations whose recovery site equals the plan's DISASTER_SITE_ID global setting are
     * gathered, so LUNs replicated toward other sites are ignored. Each protection group's
     * relation list is expected to be non-null.
     */
    private List<String> getAllLunWwns(RecoveryPlan plan)
    {
        logger.debug("getAllLunWwns start");
        List<ReplicationRelationBo> replicationRelations = new ArrayList<ReplicationRelationBo>();
        Set<ProtectGroup> protectGroups = plan.getProtectGroups();
        Iterator<ProtectGroup> itr = protectGroups.iterator();
        String disasterSiteId = plan.getGlobalSettings().get("DISASTER_SITE_ID");
        while (itr.hasNext())
        {
            ProtectGroup pg = itr.next();
            List<ReplicationRelationBo> replicationRelationBoList =
                pg.getReplicationRelationByRecoverySiteId(disasterSiteId);
            if (!replicationRelationBoList.isEmpty())
            {
                replicationRelations.addAll(replicationRelationBoList);
            }
        }
        
        // LUN ids are gathered from every relation and grouped by target device SN, and each
        // device is looked up with its own LUN ids. With no relations, no lookup is made.
        Map<String, List<String>> tgtLunIdsBySn = new HashMap<String, List<String>>();
        for (ReplicationRelationBo bo : replicationRelations)
        {
            // Relations to the same device append to one list. For example, device A with
            // relations of 3 and 2 target LUNs maps to 5 ids, and duplicate ids are kept.
            tgtLunIdsBySn.computeIfAbsent(bo.getTgtDeviceSn(), sn -> new ArrayList<String>())
                .addAll(bo.getTgtLuns().values());
        }
        
        List<Lun> tgtLuns = VsphereCommUtil.getLunsByDeviceSns(tgtLunIdsBySn);
        
        // WWNs follow the order in which the lookup returns the LUNs.
        List<String> lunWwns = new ArrayList<String>();
        for (Lun lun : tgtLuns)
        {
            lunWwns.add(lun.getWwn());
        }
        
        return lunWwns;
    }
    
    /**
     * 获取指定主机或集群下的非关键虚拟机列表
     * 
     * @param vcenterUuid vcenterUuid
     * @param hostOrClusterId hostOrClusterId
     * @return 非关键虚拟机列表
     */
    public String getAvailableNonCriticalVms(String vcenterUuid, String hostOrClusterId)
    {
        // Both arguments are required, and the vCenter must be known locally before its site can
        // be resolved.
        if (VerifyUtil.isEmpty(vcenterUuid) || VerifyUtil.isEmpty(hostOrClusterId))
        {
            logger.error("vcenterUuid or hostOrClusterId is empty", 90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
        
        DrVsphereCenter vcenter =
            ((IVsphereService) ServiceLocator.getInstance().getService(IVsphereService.class)).getDrVsphereCenter(vcenterUuid);
        
        if (null == vcenter)
        {
            logger.error("vcenter is not existed.", 90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
        
        ISiteService siteService =
            (ISiteService) ServiceLocator.getInstance().getService(ISiteService.class);
        Site site = siteService.getSiteById(vcenter.getSiteId());
        
        int siteType = site.getSiteType();
        // A serialized empty array is the default result when nothing is found locally.
        String ret = new JSONArray().toString();
        
        // 远端站点的虚拟机从远端查询
        if (1 == siteType)
        {
            VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("vcenterUuid", vcenterUuid);
            params.put("hostOrClusterId", hostOrClusterId);
            
            // The two arguments fill the template variables of the remote endpoint, and the remote
            // response string is returned unchanged, without local sorting or checks.
            ret =
                util.getInfoFromRemoteSite(
                    site,
                    "/ws/vcenters/vms/action/getCriticalVm?vcenterUuid={vcenterUuid}&hostOrClusterId={hostOrClusterId}",
                    params);
        }
        else
        {
            // The empty-array string is passed in as the fallback returned when the host or
            // cluster has no VMs.
            ret = getAvailableNonCriticalVmsOnLocalSite(vcenterUuid, hostOrClusterId, ret);
        }
        
        logger.debug("get running vms:" + ret, 90160758786816L);
        
        return ret;
    }
    
    /**
     * Checks that the host or cluster exists and belongs to the given vCenter by comparing its top
     * MO uuid. It then collects VMs from every resource pool under it, maps each VM to a name and
     * uuid pair, and returns them sorted and serialized, or the given fallback when none exist.
     */
    private String getAvailableNonCriticalVmsOnLocalSite(String vcenterUuid, String hostOrClusterId,
        String ret)
    {
        VsphereComputeResource compRes =
            (VsphereComputeResource) CommonDAOLocator.getMoDao().getMo(
                VsphereComputeResource.class, "uuid",
                hostOrClusterId);
        
        // A mismatch is treated as a bad argument, the same as a missing compute resource.
        if (null == compRes || !vcenterUuid.equals(compRes.getTopMoUuid()))
        {
            logger.error("compRes is not existed or not match vcenter.",
                90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
        
        List<VsphereResourcePool> resPoolList =
            CommonDAOLocator.getMoDao().getAllSubMo(compRes.getMoId(),
                VsphereResourcePool.class);
        
        List<VsphereVirtualMachine> vmList = new ArrayList<VsphereVirtualMachine>();
        // VMs are found only through resource pools, so a VM outside every pool under this compute
        // resource is not listed.
        for (VsphereResourcePool pool : resPoolList)
        {
            String poolUuid = pool.getUuid();
            vmList.addAll(CommonDAOLocator.getMoDao().getMoList(VsphereVirtualMachine.class,
                "resourcePoolUuid", poolUuid));
        }
        
        List<NonCriticalVm> nonCriticalVmList = new ArrayList<NonCriticalVm>();
        for (VsphereVirtualMachine vsVm : vmList)
        {
            NonCriticalVm nonCriticalVm = new NonCriticalVm();
            nonCriticalVm.setName(vsVm.getName());
            nonCriticalVm.setUuid(vsVm.getUuid());
            nonCriticalVmList.add(nonCriticalVm);
        }
        
        if (!VerifyUtil.isEmpty(nonCriticalVmList))
        {
            this.sortVms(nonCriticalVmList);
            ret = JSONArray.fromObject(nonCriticalVmList).toString();
        }
        return ret;
    }
    
    /**
     * Sorts in place, ascending by name, using String.compareTo, which is case-sensitive: "Zeta"
     * sorts before "alpha" because uppercase letters have lower code points.
     */
    private void sortVms(List<NonCriticalVm> vmList)
    {
        logger.debug("sortVms start");
        Collections.sort(vmList, new Comparator<NonCriticalVm>()
        {
            @Override
            public int compare(NonCriticalVm vm1, NonCriticalVm vm2)
            {
                
                if (VerifyUtil.isEmpty(vm1.getName()) || VerifyUtil.isEmpty(vm2))
                {
                    return -1;
                }
                
                return vm1.getName().compareTo(vm2.getName());
            }
        });
    }
    
    /**
     * Reads the plan's NoncritialVM global setting, a JSON array of NonCriticalVm. It keeps only
     * entries whose uuid still matches a stored VM and refreshes their names from the store, so
     * VMs deleted since selection are dropped without notice. getRpService throws when the plan
     * service is unavailable.
     */
    public String getSelNonCriticalVms(String planId)
    {
        
        RecoveryPlan recoveryPlan = getRpService().getRecoveryPlan(planId);
        
        Map<String, String> globalSetting = recoveryPlan.getGlobalSettings();
        
        // The setting key is spelled exactly as stored; an absent key or empty value gives an
        // empty array.
        if (VerifyUtil.isEmpty(globalSetting)
            || VerifyUtil.isEmpty(globalSetting.get("NoncritialVM")))
        {
            logger.info("recoveryPlan " + recoveryPlan.getName()
                + "globalSetting or the noncriticalvm is null ",
                90160758786816L);
            return new JSONArray().toString();
        }
        String json = globalSetting.get("NoncritialVM");
        JSONArray jsonArr = JSONArray.fromObject(json);
        List<NonCriticalVm> vmList = JSONArray.toCollection(jsonArr, NonCriticalVm.class);
        List<NonCriticalVm> retList = new ArrayList<NonCriticalVm>();
        for (NonCriticalVm vm : vmList)
        {
            VsphereVirtualMachine vsVm =
                (VsphereVirtualMachine) CommonDAOLocator.getMoDao().getMo(
                    VsphereVirtualMachine.class, "uuid",
                    vm.getUuid());
            
            // Stored names replace the saved ones, so a VM renamed after selection is reported
            // under its current name.
            if (null != vsVm)
            {
                vm.setName(vsVm.getName());
                retList.add(vm);
            }
            
        }
        
        String ret = new JSONArray().toString();
        // Sorting happens only after stale entries are filtered out.
        if (!VerifyUtil.isEmpty(retList))
        {
            this.sortVms(retList);
            ret = JSONArray.fromObject(retList).toString();
        }
        
        logger.debug("selected vms " + ret, 90160758786816L);
        
        return ret;
    }
    
    /**
     * Throws instead of returning null, so callers can chain on the result.
     */
    private IRecoveryPlanService getRpService()
    {
        logger.debug("getRpService start");
        IRecoveryPlanService recoveryPlanService =
            (IRecoveryPlanService) ServiceLocator.getInstance().getService(IRecoveryPlanService.class);
        if (null == recoveryPlanService)
        {
            throw new LegoCheckedException(1073947395L);
        }
        return recoveryPlanService;
    }

    /**
     * 通过rp id获取LUN WWN与ESX主机的对应关系<br>
     * <p>
     * 
     * @param planId planId
     * @return Map<String, HostSystem> hostLunMap
     */
    public Map<String, HostSystem> getRecoveryEsxLunMappingByPlanId(String planId)
    {
        // Validation matches getRecoveryVCenterByPlanId, including returning null for a plan
        // without protection groups.
        if (VerifyUtil.isEmpty(planId))
        {
            throw new LegoCheckedException(1073947393L);
        }
        
        IRecoveryPlanService recoveryPlanService =
            (IRecoveryPlanService) ServiceLocator.getInstance().getService(IRecoveryPlanService.class);
        if (null == recoveryPlanService)
        {
            throw new LegoCheckedException(1073947395L);
        }
        
        RecoveryPlan plan = recoveryPlanService.getRecoveryPlan(planId);
        
        if (null == plan || VerifyUtil.isEmpty(plan.getProtectGroups()))
        {
            logger.info("there is no plan marked as " + planId, 90160758784000L);
            
            return null;
        }
        
        // get all LUN WWNS
        List<String> lunWwns = getAllLunWwns(plan);
        
        // get PhysicalStorageDeiveces
        List<VspherePhysicalStorageDevice> disks = getPhysicalDiskByLunWwn(lunWwns);
        
        // get lunId and its esxUUID relation
        Map<String, HostSystem> hostLunMap = new HashMap<String, HostSystem>();
        // The key is the device's storage WWN, so a LUN seen by two hosts keeps only the host of
        // the device that comes last in query order.
        for (VspherePhysicalStorageDevice disk : disks)
        {
            hostLunMap.put(disk.getStorageWwn(), (HostSystem) (Object) disk.getParentMo());
        }
        
        return hostLunMap;
    }
    
    public boolean stopVm(String planId, String vmMoId, String vcenterUuid)
    {
        // All three identifiers are required, although planId is used only to find the datacenter
        // for the path lookup.
        if (VerifyUtil.isEmpty(planId) || VerifyUtil.isEmpty(vmMoId)
            || VerifyUtil.isEmpty(vcenterUuid))
        {
            throw new LegoCheckedException(1073947393L);
        }
        
        VMAction vmAction = new VMAction();
        
        // 如果虚拟机已删除，不进行stop操作
        RecoveryPlan plan =
            ((IRecoveryPlanService) ServiceLocator.getInstance().getService(
                IRecoveryPlanService.class)).getRecoveryPlan(planId);
        // Can be null, because getDatacenterId logs and swallows its own failures.
        String dcMoId = getDatacenterId(plan);
        // vmMoId is used here as the stored VM's uuid to read its vmx path. When the VM is not
        // found by that path in the datacenter, it counts as already deleted and the method
        // succeeds at once.
        String vmxPath = getVmxPath(vmMoId);
        if (vmAction.findVmByPath(vcenterUuid, dcMoId, vmxPath) == null)
        {
            logger.info("vm already deleted: " + vmMoId,
                90160758786988L);
            return true;
        }
        
        // do stop
        // vm 电源状态及vmtools运行状态
        VirtualMachinePowerState powerState = vmAction.getVMPowerState(vcenterUuid, vmMoId);
        VirtualMachineToolsRunningStatus toolRunningState =
            vmAction.getGuestVMToolState(vcenterUuid, vmMoId);
        
        // Graceful guest shutdown needs VMware Tools. A powered-on VM without running tools is
        // refused rather than forced off, while a powered-off VM passes to the steps below.
        if (VirtualMachinePowerState.POWERED_ON == powerState
            && VirtualMachineToolsRunningStatus.GUEST_TOOLS_RUNNING != toolRunningState)
        {
            logger.error("this vmtools is not running" + vmMoId,
                90160758786989L);
            throw new LegoCheckedException(1073948868L);
        }
        
        // 如果蓝区的VM处于运行状态，则shutdown
        vmMoId = removePrefix(vmMoId);
        ManagedObjectReference vmMor = new ManagedObjectReference();
        vmMor.setType("VirtualMachine");
        vmMor.setValue(vmMoId);
        DrmVsphereEnumDefine.VSPHERE_GUEST_STATUS_E state =
            vmAction.getGuestOSState(vcenterUuid, vmMor);
        // Shutdown is requested only when the guest is not already reported as not running. After
        // the request, the method waits and throws if the guest does not stop in time.
        if (state != DrmVsphereEnumDefine.VSPHERE_GUEST_STATUS_E.NOTRUNNING)
        {
            logger.info("vm " + vmMoId + "status is " + state + ", shutdown it",
                90160758786988L);
            vmAction.shutdownGuest(vcenterUuid, vmMoId);
            
            if (!checkVmShutdownResultAndWait(vcenterUuid, vmMoId))
            {
                throw new LegoCheckedException(-1L);
            }
        }
        logger.debug("shutdown vm succ " + vmMoId, 90160758786988L);
        
        // 从vCenter中注销蓝区虚拟机
        vmAction.unregisterVM(vcenterUuid, vmMoId);
        
        logger.debug("remove from list vm succ " + vmMoId, 90160758786988L);
        return true;
    }

    /**
     * Takes any one protection group, using its provider SN as the vCenter. It reads the first
     * network of that group's first protect object from the VirtualEthernetCard JSON and keeps the
     * text after the first colon, so "x:network-7" becomes "network-7". It returns the first
     * datacenter whose network list contains that id. Any failure, such as a missing property, is
     * logged and yields null.
     */
    private String getDatacenterId(RecoveryPlan plan)
    {
        String dcId = null;
        try
        {
            // 选取任意一个保护对象包的网络
            VirtualizationCommonUtil util = VirtualizationCommonUtil.getInstance();
            ProtectGroup pg =
                (ProtectGroup) util.getElementFromCollection(plan.getProtectGroups());
            String vcenterSn = pg.getPoProviderSN();
            // An empty object list throws inside the try block, so the result is null instead of
            // an error.
            if (!pg.getPolist().iterator().hasNext())
            {
                throw new LegoCheckedException(1073947393L);
            }
            String networkSetting =
                (String) ((ProtectObject) pg.getPolist().iterator().next()).getProps().get(
                    "VirtualEthernetCard");
            JSONArray jsonArr = JSONArray.fromObject(networkSetting);
            
            String netWorkUuid =
                jsonArr.getJSONObject(0).getString("netWorkUuid");
            netWorkUuid = netWorkUuid.split(":")[1];
            // 在vcenter中获取包含该network的datacenter
            DataCenterAction action = new DataCenterAction();
            List<VsDataCenter> list = action.queryVsphereDataCenter(vcenterSn);
            for (VsDataCenter dc : list)
            {
                if (dc.getNetWorks().contains(netWorkUuid))
                {
                    dcId = dc.getMoId();
                    break;
                }
            }
        }
        catch (Exception e)
        {
            logger.error("getDatacenterId failed" + ExceptionUtil.getErrorMessage(e),
                90160758786989L);
        }
        return dcId;
    }
    
    /**
     * Returns the stored VM's vmx path, or null when no VM has that uuid.
     */
    private String getVmxPath(String uuid)
    {
        String vmUuid = null;
        VsphereVirtualMachine vsVm =
            (VsphereVirtualMachine) CommonDAOLocator.getMoDao().getMo(
                VsphereVirtualMachine.class, "uuid",
                uuid);
        
        if (null != vsVm)
        {
            vmUuid = vsVm.getVmPath();
        }
        else
        {
            logger.error("cant find VirtualMachine by uuid,uuid=" + uuid,
                90160758786989L);
        }
        return vmUuid;
    }
    
    /**
     * Falls back to the uuid itself, so callers always get something to display.
     */
    public String getVmNameFromDb(String moUuid)
    {
        String vmName = moUuid;
        VsphereVirtualMachine vsVm =
            (VsphereVirtualMachine) CommonDAOLocator.getMoDao().getMo(
                VsphereVirtualMachine.class, "uuid",
                moUuid);
        
        if (null != vsVm)
        {
            vmName = vsVm.getName();
        }
        else
        {
            logger.error("cant find VirtualMachine from Db,uuid=" + moUuid,
                90160758786989L);
        }
        return vmName;
    }

    /**
     * Falls back to the URL when no datastore is stored under it.
     */
    public String getDatastoreNameFromDb(String url)
    {
        String dsName = url;
        VsphereDataStore datastore=(VsphereDataStore) CommonDAOLocator.getMoDao().getMo(VsphereDataStore.class, "url", url);
        if(null != datastore)
        {
            dsName = datastore.getName();
        }
        else
        {
            logger.error("cant find VsphereDataStore from Db,uuid=" + url,
                90160758786989L);
        }
        return dsName;
    }
    
    /**
     * dsName is used only for logging. True is returned whenever the action call returns, so
     * failures can only surface as exceptions from it.
     */
    public boolean removeNasDatastore(String vcenterUuid, String compResUuid, String dsUuid,
        String dsName)
    {
        logger.debug("removeNasDatastore start:dsName=" + dsName);
        // 从计算资源中移除datastore
        DataStoreAction action = new DataStoreAction();
        action.removeDsFromCompRes(vcenterUuid, compResUuid, dsUuid);
        return true;
    }
    
    /**
     * planId is only checked for presence. The datastore uuid loses its prefix before the unmount
     * call.
     */
    public boolean unmountDataStore(String planId, String datastoreUuid, String vcenterUuid)
    {
        logger.debug("unmountDataStore start:" + "datastoreUuid=" + datastoreUuid);
        if (VerifyUtil.isEmpty(planId) || VerifyUtil.isEmpty(datastoreUuid)
            || VerifyUtil.isEmpty(vcenterUuid))
        {
            throw new LegoCheckedException(1073947393L);
        }
        
        HostSystemAction hostAction = new HostSystemAction();
        
        // do umount
        datastoreUuid = removePrefix(datastoreUuid);
        hostAction.unmountDataStoreByUuid(vcenterUuid, datastoreUuid);
        
        return true;
    }
    
    @Override
    public boolean unmountScsiLun(String planId, String lunWwn, String vcenterUuid)
    {
        if (VerifyUtil.isEmpty(planId) || VerifyUtil.isEmpty(lunWwn)
            || VerifyUtil.isEmpty(vcenterUuid))
        {
            throw new LegoCheckedException(1073947393L);
        }
        
        HostSystemAction hostAction = new HostSystemAction();
        
        // do umount
        if (!VerifyUtil.isEmpty(lunWwn))
        {
            // The host comes from the stored device with this WWN, and its parent uuid loses any
            // prefix before the unmount call.
            String hostSn = getHostMoIdByLunWwn(lunWwn);
            hostSn = removePrefix(hostSn);
            hostAction.unmountScsiLunByWwn(vcenterUuid, hostSn, lunWwn);
            logger.debug("unmount lun wwn " + lunWwn + " by mo id " + hostSn,
                90160758786988L);
        }
        return true;
    }
    
    /**
     * Sleeps before each check, so the first check happens after 30 seconds and the last after 300
     * seconds. The method returns true as soon as the guest reports not running, and false on
     * timeout or interruption.
     */
    private boolean checkVmShutdownResultAndWait(String vcenterUuid, String vmManagedObjectId)
    {
        boolean succ = false;
        VMAction vmAction = new VMAction();
        ManagedObjectReference mor = new ManagedObjectReference();
        mor.setType("VirtualMachine");
        mor.setValue(vmManagedObjectId);
        // 最多等待10次，每次30秒
        for (int i = 0; i < 10; i++)
        {
            try
            {
                Thread.sleep(30000);
            }
            catch (InterruptedException e)
            {
                logger.error("shutdown  VM failed: thread interuptted",
                    90160758786989L);
                return false;
            }
            DrmVsphereEnumDefine.VSPHERE_GUEST_STATUS_E status =
                vmAction.getGuestOSState(vcenterUuid, mor);
            if (status == DrmVsphereEnumDefine.VSPHERE_GUEST_STATUS_E.NOTRUNNING)
            {
                succ = true;
                return succ;
            }
            else
            {
                logger.info("vm status is  " + status + ", continue waiting",
                    90160758786988L);
            }
        }
        
        return succ;
    }
    
    /**
     * Null or empty input is returned unchanged, as is text without a colon. Otherwise the segment
     * between the first and second colon is returned: "a:b:c" becomes "b".
     */
    private String removePrefix(String uuid)
    {
        logger.debug("removePrefix start");
        String result = uuid;
        if (VerifyUtil.isEmpty(uuid))
        {
            return result;
        }
        if (uuid.contains(":"))
        {
            result = uuid.split(":")[1];
        }
        return result;
    }
    
    /**
     * Finds the stored device by storage WWN and returns the uuid of its parent managed object,
     * which is the ESX host holding the LUN.
     */
    private String getHostMoIdByLunWwn(String lunWwn)
    {
        logger.debug("getHostMoIdByLunWwn start:lunWwn=" + lunWwn);
        VspherePhysicalStorageDevice storageDevice = (VspherePhysicalStorageDevice)
        CommonDAOLocator.getMoDao().getMo(VspherePhysicalStorageDevice.class, "storageWwn", lunWwn);
        return storageDevice.getParentMo().getUuid();
    }
    
}
