/*
 * Fills protect objects for virtual machines from stored VM inventory data. generateVmBaseInfo
 * finds the matching VM and copies its identity, status and guest fields into the object's props,
 * plus network-card and disk summaries parsed from its JSON config. getProtectObjectStorageInfo
 * queries VmDataStore rows for all the objects' UUIDs in one Hibernate session, and
 * dealQueryResult groups them per VM and rebuilds each object's used-storage set, filtered by the
 * group's "pgDsInfo" list when it is present. Each kept datastore becomes a
 * ProtectObjectStorageInfo resolved to an NFS file system or a LUN, which may also write vstore
 * pair ids onto the group. getComputeResourceInfo separately writes the compute-resource and host
 * topology JSON into the group's "pg_topo" prop.
 */
package com.huawei.ism.drm.vsphere.tools;

import com.huawei.ism.array.sdk.model.Lun;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.cbb.util.StringUtil;
import com.huawei.ism.drm.base.util.DBOperationUtil;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.constant.PolicyTemplateType;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.storage.sdk.service.IStorageResourceService;
import com.huawei.ism.drm.storage.service.router.StorageResourceServiceRouter;
import com.huawei.ism.drm.virtualization.sdk.model.DataStoreInfo;
import com.huawei.ism.drm.vsphere.sdk.model.VmDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStoreDiskInfo;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereResourcePool;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine;
import com.huawei.ism.unistor.sdk.model.NasFileSystem;
import com.huawei.ism.unistor.sdk.model.VstoreHyperMetroPair;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.UUIDGenerator;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Session;

/**
 * provide operation with vm object
 *
 */
public class VsVMObjectHelper {
    
    private static Log logger = LogFactory.getInstance(VsVMObjectHelper.class);
    
    /**
     * Template type codes that isArrayReplication accepts; isRpOrSnapshotPg also counts them as
     * groups whose datastores must be listed in pgDsInfo.
     */
    private static List<Integer> replicationTypes = Arrays.asList(0, 1, 20, 18, 15, 24, 23);
    
    /**
     * Template type codes that isSnapshot accepts; for these groups, when filtering is on,
     * datastores whose disk type is outside SUPPORT_VIRTUAL_DISK_TYPES are also skipped.
     */
    private static List<Integer> snapShotTypes = Arrays.asList(2, 14, 19, 17, 28);
    
    /**
     * Built eagerly and returned by getInstance; the class has no instance fields, so one shared
     * object serves all callers.
     */
    private static VsVMObjectHelper instance = new VsVMObjectHelper();
    /**
     * Disk types that generatePoStorageInfo maps in detail; any other type is stored as
     * UNSUPPORTED with placeholder device and mount values.
     */
    private static final List<Integer> SUPPORT_VIRTUAL_DISK_TYPES = Arrays.asList(DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.VMFS.getValue(),
            DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.PHYSICALRDM.getValue(),
            DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.VIRTUALRDM.getValue());
    
    /**
     * @return VsVMObjectHelper
     */
    public static VsVMObjectHelper getInstance() {
        return instance;
    }
    /**
     * 
     * Generate vm base Info
     * @param vms vms info
     * @param po protect object to fill from the matching vm
     */
    public void generateVmBaseInfo(List<VsphereVirtualMachine> vms, ProtectObject po) {
        
        // Stays true unless a VM's uuid equals the object's moUuid; the first match wins and the
        // loop stops, so later duplicates are ignored.
        boolean vmNotExisted = true;
        
        for (VsphereVirtualMachine vm : vms) {
            // equals is called on the VM uuid, so an object with a null moUuid never matches and
            // ends in the exception below.
            if (vm.getUuid().equals(po.getMoUuid())) {
                vmNotExisted = false;
                updateProtectObjectInfoByVmInfo(po, vm);
                break;
            }
        }
        
        // Without a matching VM the object cannot be filled, so the error is logged and thrown as
        // a checked exception.
        if (vmNotExisted) {
            logger.error("vm(" +  po.getMoUuid() + ") is not existed.", 90160758787071L);
            throw new LegoCheckedException(1073947394L);
        }
    }
    /*updateProtectObjectInfoByVmInfo*/
    private void updateProtectObjectInfoByVmInfo(ProtectObject po,
            VsphereVirtualMachine vm) {
        logger.debug("updateProtectObjectInfoByVmInfo start");
        // Rewriting moUuid changes nothing for a match from generateVmBaseInfo, since equality was
        // the match condition.
        po.setMoUuid(vm.getUuid());
        po.setName(vm.getName());
        // poType is set to 10 for every object built here.
        po.setPoType(10);
        po.setPoStatus(vm.getOsStatus());
        // The provider serial is the VM's topMoUuid, the same value getvCenterSnByVmUuid later
        // reads back as the serial.
        po.setProviderSN(vm.getTopMoUuid());
        
        updateProtectObjectPropsByVmInfo(po, vm);
    }
    
    /**
     * updateProtectObjectPropsByVmInfo
     * @param po po
     * @param vm vm
     */
    private void updateProtectObjectPropsByVmInfo(ProtectObject po,
            VsphereVirtualMachine vm) {
        logger.trace("enter updateProtectObjectPropsByVmInfo ");
        // getType returns null for an unrecognised status code; VMSTATUS then stores the UNKNOWN
        // name instead of null.
        DrmVsphereEnumDefine.VSPHERE_GUEST_STATUS_E status = DrmVsphereEnumDefine.VSPHERE_GUEST_STATUS_E.getType(vm.getOsStatus());
        po.getProps()
                .put("VMSTATUS",
                        null == status ? DrmVsphereEnumDefine.VSPHERE_GUEST_STATUS_E.UNKNOWN.name()
                                : status.name());
        po.getProps().put("HOSTUUID",
                vm.getHostUuid());
        po.getProps().put("VMPATH", vm.getVmPath());
        po.getProps().put("VMUUID", vm.getVmUuid());
        po.getProps().put("GUSTOS",
                vm.getGuestFullName());
        po.getProps().put("GUESTOSTYPE",
                vm.getGuestFamily());
        po.getProps().put("GUESTHOSTNAME",
                vm.getHostName());
        // Props hold strings, so a missing template flag is stored as "false".
        po.getProps().put(
                "ISTEMPLATE",
                null == vm.getIsTemplate() ? "false" : vm.getIsTemplate()
                        .toString());
        // The config summaries are written last and replace any earlier VirtualEthernetCard and
        // VirtualDisk values in props.
        setVmConfigToProps(po.getProps(), vm);
    }
    /**
     * set vm config to props
     * @param props props
     * @param vm vm
     */
    public static void setVmConfigToProps(Map<String, String> props, VsphereVirtualMachine vm) {
        String vmConfig = vm.getVmConfig();
        // vmConfig is a JSON array of device objects; it is split into two new arrays filled in
        // place by getNetWorkAndDiskJsonInfo.
        JSONArray jsonArray = JSONArray.fromObject(vmConfig);
        JSONArray networkJsonArray = new JSONArray();
        JSONArray virtualDiskJsonArray = new JSONArray();
        getNetWorkAndDiskJsonInfo(jsonArray, networkJsonArray, virtualDiskJsonArray);
        // Both summaries are stored as JSON strings; a config with no matching devices yields
        // "[]".
        props.put("VirtualEthernetCard", networkJsonArray.toString());
        props.put("VirtualDisk", virtualDiskJsonArray.toString());
    }
    /**
     * get Network JsonArray and VirtualDisk JsonArray
     * @param jsonArray jsonArray
     * @param networkJsonArray networkJsonArray
     * @param virtualDiskJsonArray virtualDiskJsonArray
     */
    private static void getNetWorkAndDiskJsonInfo(JSONArray jsonArray, JSONArray networkJsonArray, JSONArray virtualDiskJsonArray) {
        logger.debug("getNetWorkAndDiskJsonInfo start");
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            JSONObject newObject = new JSONObject();
            // containsValue checks values, not keys, so a device is classed by any of its values
            // equalling the marker string.
            if (object.containsValue("VirtualEthernetCard")) {
                // Only these four network fields are kept; every other field of the device object
                // is dropped.
                newObject.put("macAddress", object.get("macAddress"));
                newObject.put("netWorkUuid", object.get("netWorkUuid"));
                newObject.put("netWorkName", object.get("netWorkName"));
                newObject.put("ethernetCardName", object.get("ethernetCardName"));
                networkJsonArray.add(newObject);
            }
            // A separate test rather than else, so the disk check runs for every element
            // regardless of the network check.
            if (object.containsValue("VirtualDisk")) {
                newObject.put("storageType", object.get("storageType"));
                newObject.put("storageUuid", object.get("storageUuid"));
                virtualDiskJsonArray.add(newObject);
            }
        }
    }
    /**
     * get ProtectObjectStorageInfo  according to vm Uuid
     * @param  protectObjectList protectObjectList
     */
    public void getProtectObjectStorageInfo(List<ProtectObject> protectObjectList){
        // A null or empty list returns at once and no object is touched.
        if (VerifyUtil.isEmpty(protectObjectList)) {
            logger.warn("protectObjectList is empty.", 90160758787071L);
            return;
        }
        
        // Holds every object's moUuid for the IN list of the query below.
        String[] uuids = new String[protectObjectList.size()];
        
        // The serial is taken from the first object only; dealQueryResult later stamps this same
        // serial on every object in the list.
        String  providerSn = getvCenterSnByVmUuid(protectObjectList.get(0).getMoUuid());
        
        // Without a serial the method returns and leaves all storage sets as they were.
        if (VerifyUtil.isEmpty(providerSn)) {
            logger.warn("providerSn is empty.", 90160758787071L);
            return;
        }
        
        // Any empty moUuid aborts with an exception before the database is queried.
        for (int i = 0; i < protectObjectList.size(); i++) {
            if (VerifyUtil.isEmpty(protectObjectList.get(i).getMoUuid())) {
                logger.error("uuid is empty.", 90160758787071L);
                throw new LegoCheckedException(1073947393L);
            }
            uuids[i] = protectObjectList.get(i).getMoUuid();
        }
        
        Session session = null;
        List results;
        try {
            // A separate session is opened from the DAO's session factory; the finally block
            // closes it whether the query succeeds or fails.
            session = CommonDAOLocator.getBaseDao().getHibernateTemplate().getSessionFactory().openSession();
            
            // Selects (vmUuid, VmDataStore) pairs, so each result row is a two-element Object[]
            // that dealQueryResult unpacks by position.
            String hql = "select vds.id.vmUuid, vds from VmDataStore as vds where vds.id.vmUuid in (:uuid)";
            
            results = session.createQuery(hql).setParameterList("uuid", uuids).list();
        } catch (Exception e) {
            // A failed query is logged and the method returns, leaving storage sets unchanged
            // instead of clearing them.
            logger.error("query datastore error.vms is " + StringUtil.arrayToString(uuids)
                    + ExceptionUtil.getErrorMessage(e), 90160758787071L);
            return;
        } finally {
            DBOperationUtil.closeSession(session);
        }

        // With no rows the method returns before dealQueryResult, so the existing storage sets are
        // not cleared.
        if (VerifyUtil.isEmpty(results)) {
            return;
        }

        dealQueryResult(protectObjectList, results, providerSn);
    }
    
    /**
     * Reads the stored VM by uuid and returns its topMoUuid; an empty uuid, a missing VM or an
     * empty topMoUuid all give "", which the caller treats as empty.
     */
    private String getvCenterSnByVmUuid(String tempVmUuid) {
        if (VerifyUtil.isEmpty(tempVmUuid)) {
            logger.warn("tempVmUuid is empty.", 90160758787071L);
            return "";
        }
        VsphereVirtualMachine tempVm = (VsphereVirtualMachine) CommonDAOLocator.getMoDao()
                .getMo(VsphereVirtualMachine.class, "uuid", tempVmUuid);
        
        if (null != tempVm  && !VerifyUtil.isEmpty(tempVm.getTopMoUuid())) {
            
            String providerSn = tempVm.getTopMoUuid();
            
            return providerSn;
        }
        
        logger.warn("tempVm is empty.", 90160758787071L);
        
        return "";
    }
    /*dealQueryResult*/
    private void dealQueryResult(List<ProtectObject> protectObjectList,
            List results, String vCenterSn) {
        
        logger.debug("dealQueryResult start:vcenterSn=" + vCenterSn);
        Map<String, List<VmDataStore>> queryResult = new HashMap<String, List<VmDataStore>>();
        // All datastore disks and datastores of this vCenter are loaded once and searched in
        // memory for every VM and datastore.
        String hql = "from VsphereDataStoreDiskInfo where topMoUuid = ?";
        List<VsphereDataStoreDiskInfo> dataStoreDisks = CommonDAOLocator.getMoDao().find(hql, new Object[]{vCenterSn});
        hql = "from VsphereDataStore where topMoUuid = ?";
        List<VsphereDataStore> dataStores = CommonDAOLocator.getMoDao().find(hql, new Object[]{vCenterSn});
        // Groups rows per VM: rows (vmA, ds1), (vmA, ds2), (vmB, ds3) give {vmA: [ds1, ds2], vmB:
        // [ds3]}; null rows and rows with an empty uuid or null entity are skipped.
        for (Object o : results) {
            if (null == o) {
                continue;
            }
            Object obj[] = (Object[]) o;
            String vmuuid = (String) obj[0];
            VmDataStore dataStore = (VmDataStore) obj[1];
            if (!VerifyUtil.isEmpty(vmuuid) && null != dataStore) {
                if (!queryResult.containsKey(vmuuid)) {
                    List<VmDataStore> value = new ArrayList<VmDataStore>();
                    queryResult.put(vmuuid, value);
                }
                queryResult.get(vmuuid).add(dataStore);
            }
        }
        boolean needCheckDs = false;
        Set<DataStoreInfo> dataStoreSet = new HashSet<DataStoreInfo>();
        // The group is read from the first object, so an empty list is rejected with an exception.
        if (!protectObjectList.iterator().hasNext()) {
            throw new LegoCheckedException(1073947393L);
        }
        // The first object's group decides the datastore filter for every object in the list.
        ProtectGroup pg = protectObjectList.iterator().next().getProtectGroup();
        if (null != pg) {
            // pgDsInfo is a JSON array of DataStoreInfo; when it is set, filtering is enabled, and
            // when absent or empty the set stays empty and nothing is filtered.
            String datastores = (String) pg.getProps().get("pgDsInfo");
            if (!VerifyUtil.isEmpty(datastores)) {
                JSONArray jsonArray = JSONArray.fromObject(datastores);
                dataStoreSet = new HashSet<DataStoreInfo>(JSONArray.toCollection(jsonArray, DataStoreInfo.class));
                needCheckDs = true;
            }
            
        }
        for (ProtectObject po : protectObjectList) {
            // Each object's set is cleared before rebuilding, so an object with no datastore rows
            // ends with an empty set.
            po.getUsedStorageResourceSet().clear();
            po.setProviderSN(vCenterSn);
            
            if (queryResult.containsKey(po.getMoUuid())) {
                getUsedStorageResourceByDataStores(po, dataStoreSet,
                        queryResult.get(po.getMoUuid()), dataStores, dataStoreDisks, needCheckDs);
            }
        }
        
    }
    
    /**
     * Public so a caller can pass its own datastore set, lists and flag; each kept VmDataStore
     * adds one storage entry to po.
     */
    public void getUsedStorageResourceByDataStores(ProtectObject po, Set<DataStoreInfo> dataStoreSet,
            List<VmDataStore> vmDatastores, List<VsphereDataStore> dataStores,
            List<VsphereDataStoreDiskInfo> dataStoreDisks, boolean needCheckDs) {
        logger.debug("getUsedStorageResourceByDataStores start");
        for (VmDataStore vmDatastore : vmDatastores) {
            // Skips a datastore when filtering is on and either the group is replication or
            // snapshot type and the datastore uuid is not in the set, or the group is snapshot
            // type and the disk type is not VMFS or RDM. With needCheckDs false nothing is
            // skipped, and short-circuiting means the group template is read only when it is true.
            if ((needCheckDs && isRpOrSnapshotPg(po) && !isDsInPg(vmDatastore.getDataStoreUuid(), dataStoreSet))
                    || (needCheckDs && isSnapshot(getProtectTemplateTypeFromProtectGroup(po.getProtectGroup()))
                            && !SUPPORT_VIRTUAL_DISK_TYPES.contains(vmDatastore.getType()))) {
                continue;
            }
            ProtectObjectStorageInfo poStorage = generatePoStorageInfo(po, vmDatastore, dataStores, dataStoreDisks);
            
            po.addHostStorageResourceInfo(poStorage);
        }
    }

    /**
     * Needs the group and its template to be non-null; the type is compared against the snapshot
     * code list.
     */
    private int getProtectTemplateTypeFromProtectGroup(ProtectGroup pg) {
        logger.trace("getProtectTemplateType start");
        return pg.getTemplate().getType();
    }
    /** get ComputeResource Info
     * @param vms vms 
     * @param protectGroup protectGroup
     */
    public void getComputeResourceInfo(List<VsphereVirtualMachine> vms, ProtectGroup protectGroup) {
        logger.debug("getComputeResourceInfo start");
        // Loads every stored resource pool, not only those of one vCenter; matching to the given
        // VMs happens in the loop.
        List<VsphereResourcePool> resourcePools = CommonDAOLocator.getMoDao().find("from VsphereResourcePool", new Object[0]);
        JSONArray array = new JSONArray();
        // Compute resources already emitted, so each appears once even when several pools or VMs
        // share it.
        Set<String> existedComputeResource = new HashSet<String>();
        for (VsphereResourcePool resourcePool : resourcePools) {
            // A pool's parent object is taken as its compute resource.
            if (!existedComputeResource.contains(resourcePool.getParentMo().getUuid())) {
                for (VsphereVirtualMachine vm : vms) {
                    String rpUuidFromVM = vm.getResourcePoolUuid();
                    // Only pools hosting at least one of the given VMs contribute; the first
                    // matching VM ends the inner loop.
                    if (resourcePool.getUuid().equals(rpUuidFromVM)) {
                        JSONObject obj = new JSONObject();
                        ManagedObject computeResource = resourcePool.getParentMo();
                        obj.put("computResourceUuid", computeResource.getUuid());
                        obj.put("computeResourceName", computeResource.getName());
                        Map<String, Object> hsProps = new HashMap<String, Object>();
                        hsProps.put("computeResourceUuid", computeResource.getUuid());
                        // Hosts are looked up by the compute resource uuid given as a property
                        // filter.
                        JSONArray hosts = getHostTopoByCptRes(hsProps);
                        obj.put("hosts", hosts);
                        array.add(obj);
                        existedComputeResource.add(computeResource.getUuid());
                        break;
                    }
                }
            }
        }
        // Overwrites pg_topo with a JSON string shaped like [{computResourceUuid,
        // computeResourceName, hosts: [{uuid, name, status, healthStatus, version}]}]; with no
        // matching pool it is "[]".
        protectGroup.getProps().put("pg_topo", array.toString());
    }

    private JSONArray getHostTopoByCptRes(Map<String, Object> hsProps) {
        logger.debug("getHostTopoByCptRes start");
        // Returns hosts whose computeResourceUuid property equals the given value, each reduced to
        // five fields.
        List<VsphereHostSystem> hostSystems = CommonDAOLocator.getMoDao().findMoBy(VsphereHostSystem.class, hsProps);
        JSONArray hosts = new JSONArray();
        for (VsphereHostSystem hostSystem : hostSystems) {
            JSONObject host = new JSONObject();
            host.put("uuid", hostSystem.getUuid());
            host.put("name", hostSystem.getName());
            host.put("status", hostSystem.getStatus());
            host.put("healthStatus", hostSystem.getHealthStatus());
            host.put("version", hostSystem.getVersion());
            hosts.add(host);
        }
        return hosts;
    }

    private void setStorageInfo(ProtectObject po, String lunwwn, ProtectObjectStorageInfo poStorage) {
        logger.debug("setStorageInfo start");
        // Splitting on ":/" tells an NFS share from a block WWN: "nfs-host:/export/vm" gives
        // ["nfs-host", "export/vm"], queried as share "/export/vm"; a WWN without ":/" gives one
        // part and takes the LUN branch, as does any value with more than one ":/".
        String[] lunValue = lunwwn.split(":/");
        poStorage.setLunWWN(lunwwn);
        if (lunValue.length == 2) {
            List<NasFileSystem> list = ((IStorageResourceService) ServiceLocator.getInstance().getService(
                    IStorageResourceService.class)).getFileSystemsByNFSShare(lunValue[0], "/" + lunValue[1], true);
            if (VerifyUtil.isEmpty(list)) {
                // An unresolved share keeps provider "UNKNOWN" and the raw string as resource id,
                // so the entry is still recorded.
                poStorage.setResourceProviderSN("UNKNOWN");
                poStorage.setResourceId(lunwwn);
            } else {
                // Only the first file system found for the share is used.
                NasFileSystem nfs = list.iterator().next();
                poStorage.setResourceProviderSN(nfs.getDevSn());
                poStorage.setResourceId(nfs.getResourceId());
                poStorage.setResourceName(nfs.getName());
                poStorage.setVstoreId(nfs.getVstoreId());
                // A resolved file system may also record the vstore pair ids on the object's
                // group.
                putVstoreHyperPairId(po.getProtectGroup(), nfs);
            }
            poStorage.setResourceType(DrmEnumDefine.RESOURCE_TYPE_E.NAS.getValue());
        } else {
            // The LUN is matched by WWN in stored objects; the first match is used, and none gives
            // the same "UNKNOWN" fallback as the NAS branch.
            List<Lun> luns = CommonDAOLocator.getMoDao().getMoList(Lun.class, "wwn", lunwwn);
            if (VerifyUtil.isEmpty(luns)) {
                poStorage.setResourceProviderSN("UNKNOWN");
                poStorage.setResourceId(lunwwn);
            } else {
                Lun lunMo = luns.get(0);
                poStorage.setResourceProviderSN(lunMo.getDevSn());
                poStorage.setResourceId(lunMo.getLunId());
                poStorage.setResourceName(lunMo.getName());
            }

            poStorage.setResourceType(DrmEnumDefine.RESOURCE_TYPE_E.LUN.getValue());
        }
    }
    /** putVstoreHyperPairId */
    private void putVstoreHyperPairId(ProtectGroup protectGroup, NasFileSystem nasFileSystem) {
        // Nothing is recorded when the object has no group.
        if (protectGroup != null) {
            String pairId = (String) protectGroup.getProps().get("PROP_KEY_VSTORE_PAIR_ID");
            // The lookup runs only while the group has no pair id yet and the file system has a
            // vstore id, so the first resolved file system sets the group's values.
            if (VerifyUtil.isEmpty(pairId) && !VerifyUtil.isEmpty(nasFileSystem.getVstoreId())) {
                try {
                    VstoreHyperMetroPair vstoreHyperMetroPair = StorageResourceServiceRouter.getInstance()
                            .getVstoreHyperMetroPairByVstoreId(nasFileSystem.getDevSn(), nasFileSystem.getVstoreId());
                    if (VerifyUtil.isEmpty(vstoreHyperMetroPair)) {
                        logger.error("The vstoreHyperMetroPair does not exist."
                                + nasFileSystem.getDevSn() + "  vstore:"
                                + nasFileSystem.getVstoreId());
                    } else {
                        // The pair id and the local vstore id are written together from the same
                        // pair.
                        protectGroup.getProps().put("PROP_KEY_VSTORE_PAIR_ID",
                                vstoreHyperMetroPair.getVstorePairId());
                        protectGroup.getProps().put("PROP_KEY_VSTORE_ID",
                                vstoreHyperMetroPair.getLocalVstoreId());
                    }
                } catch (LegoCheckedException e) {
                    // A lookup failure is logged and swallowed, so building the storage entry
                    // continues.
                    logger.error("get vstoreHyperMetroPair error."
                            + nasFileSystem.getDevSn() + "  vstore:"
                            + nasFileSystem.getVstoreId());
                }

            }
        }
    }
    /*isDsInPg dsId*/
    private boolean isDsInPg(String dsId, Set<DataStoreInfo> dataStoreSet) {
        logger.debug("isDsInPg start:dsId=" + dsId);
        // Linear scan comparing the datastore uuid with each entry of the group's list.
        for (DataStoreInfo ds : dataStoreSet) {
            if (dsId.equals(ds.getDataStoreUuid())) {
                return true;
            }
        }
        return false;
    }
    /* genarate PoStorageInfo*/
    private ProtectObjectStorageInfo generatePoStorageInfo(ProtectObject po,
            VmDataStore vmDatastore, List<VsphereDataStore> dataStores,
            List<VsphereDataStoreDiskInfo> dataStoreDisks) {
        
        logger.debug("generatePoStorageInfo start");
        
        ProtectObjectStorageInfo poStorage = new ProtectObjectStorageInfo();
        
        // Each call creates a new random id, so rebuilding a set gives the entries new ids.
        poStorage.setId(UUIDGenerator.getUUID());
        
        String lunwwn = vmDatastore.getId().getLunWwn();
        
        // Resource fields come from the WWN first; device, mount and type fields are then set by
        // disk type.
        setStorageInfo(po, lunwwn, poStorage);
        
        // For VMFS the disk is found by WWN among the vCenter's datastore disks and its parent
        // datastore gives name and URL; with no match those fields stay unset.
        if (DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.VMFS.getValue() == vmDatastore.getType()) {
            for (VsphereDataStoreDiskInfo disk : dataStoreDisks) {
                // find the datastore disk by lun wwn
                if (disk.getStorageWwn().equals(vmDatastore.getId().getLunWwn())) {
                    VsphereDataStore ds = (VsphereDataStore) disk.getParentMo();
                    poStorage.setDeviceName(ds.getName());
                    poStorage.setMountPoint(ds.getUrl());
                    // The partition is stored as text, or "" when it is null.
                    poStorage.setLabAddress(null == disk.getPartition() ? "" : disk.getPartition().toString());
                    poStorage.setStorageType(vmDatastore.getType());
                    break;
                }
                
            }
        } else if (DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.PHYSICALRDM.getValue() == vmDatastore.getType()
                || DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.VIRTUALRDM.getValue() == vmDatastore.getType()) {
            // RDM disks take the mapped disk name; the mount point comes from the datastore with
            // the same uuid and stays unset if none matches.
            poStorage.setDeviceName(vmDatastore.getRdmDiskName());
            for (VsphereDataStore ds : dataStores) {
                if (ds.getUuid().equals(vmDatastore.getDataStoreUuid())) {
                    poStorage.setMountPoint(ds.getUrl());
                    break;
                }
            }
            poStorage.setLabAddress("");
            poStorage.setStorageType(vmDatastore.getType());
        } else {
            // Any other disk type gets placeholder values and the UNSUPPORTED type.
            poStorage.setDeviceName("UNKNOWN");
            poStorage.setMountPoint("/");
            poStorage.setLabAddress("");
            poStorage.setStorageType(DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.UNSUPPORTED.getValue());
        }
        
        return poStorage;
    }

    /*isRpOrSnapshotPg*/
    private boolean isRpOrSnapshotPg(ProtectObject po) {
        logger.debug("isRpOrSnapshotPg start");
        ProtectGroup pg = po.getProtectGroup();
        // Requires the object's group and template to be non-null.
        int type = pg.getTemplate().getType();
        if (isArrayReplication(type) || is3DCReplication(type) || isSnapshot(type)) {
            return true;
        }
        // The 4DC policy template codes also count as replication groups here.
        if (PolicyTemplateType.REP_4DC_POLICYTEMPLATE.contains(type)) {
            return true;
        }
        return false;
    }
    
    /*isArrayReplication*/
    private boolean isArrayReplication(int templateType) {
        logger.debug("isArrayReplication start");
        return replicationTypes.contains(templateType);
    }
    
    /*is3DCReplication*/
    private boolean is3DCReplication(int templateType) {
        
        logger.debug("is3DCReplication start");
        
        // The fixed set of template codes treated as 3DC replication.
        return (4 == templateType
                || 3 == templateType
                || 6 == templateType
                || 5 == templateType);
        
    }
    
    /*isSnapshot*/
    private boolean isSnapshot(int templateType) {
        
        logger.debug("isSnapshot start");
        // Membership test against the snapshot code list.
        return snapShotTypes.contains(templateType);
        
    }
}
