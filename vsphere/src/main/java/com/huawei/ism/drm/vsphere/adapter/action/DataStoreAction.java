/*
 * Discovers, mounts, unmounts, creates, removes and browses vSphere datastores for one vCenter at
 * a time. Each method gets a VmwareConnection by vCenter UUID from VmwareConnectionManager and
 * reads managed-object properties through PropertyCollectorUtil or GetMoPropsValueUtils. Discovery
 * builds VsphereDataStore objects whose uuid is the vCenter UUID, a colon and the datastore moId;
 * later methods split that uuid on ':' to get the moId back. Long-running vSphere operations (file
 * search, storage relocation) are started as tasks and waited on with VsphereTaskResultMonitor,
 * and most failures surface as LegoCheckedException with numeric codes. The only instance state is
 * snapShotNguid, which affects WWN lookups by moId only after setSnapShotNguid has been called.
 */
package com.huawei.ism.drm.vsphere.adapter.action;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.virtualization.util.VirtualizationCommonUtil;
import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.adapter.action.util.VsphereTaskResultMonitor;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.discovery.util.PropertyCollectorUtil;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStoreDiskInfo;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.AlreadyExistsFaultMsg;
import com.huawei.vmware.vim25.ArrayOfDatastoreHostMount;
import com.huawei.vmware.vim25.ArrayOfHostDatastoreBrowserSearchResults;
import com.huawei.vmware.vim25.ArrayOfManagedObjectReference;
import com.huawei.vmware.vim25.DatastoreHostMount;
import com.huawei.vmware.vim25.DatastoreInfo;
import com.huawei.vmware.vim25.DatastoreSummary;
import com.huawei.vmware.vim25.DuplicateNameFaultMsg;
import com.huawei.vmware.vim25.FileInfo;
import com.huawei.vmware.vim25.FileQueryFlags;
import com.huawei.vmware.vim25.FolderFileInfo;
import com.huawei.vmware.vim25.HostConfigFaultFaultMsg;
import com.huawei.vmware.vim25.HostConfigManager;
import com.huawei.vmware.vim25.HostDatastoreBrowserSearchResults;
import com.huawei.vmware.vim25.HostDatastoreBrowserSearchSpec;
import com.huawei.vmware.vim25.HostMountInfo;
import com.huawei.vmware.vim25.HostMountMode;
import com.huawei.vmware.vim25.HostNasVolumeSpec;
import com.huawei.vmware.vim25.HostScsiDiskPartition;
import com.huawei.vmware.vim25.HostSystemPowerState;
import com.huawei.vmware.vim25.HostUnresolvedVmfsResolutionResult;
import com.huawei.vmware.vim25.InsufficientResourcesFault;
import com.huawei.vmware.vim25.InvalidDatastore;
import com.huawei.vmware.vim25.InvalidNameFaultMsg;
import com.huawei.vmware.vim25.InvalidState;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.MethodFault;
import com.huawei.vmware.vim25.MigrationFault;
import com.huawei.vmware.vim25.NasDatastoreInfo;
import com.huawei.vmware.vim25.NoDiskSpace;
import com.huawei.vmware.vim25.NotFoundFaultMsg;
import com.huawei.vmware.vim25.ObjectContent;
import com.huawei.vmware.vim25.ObjectSpec;
import com.huawei.vmware.vim25.PropertyFilterSpec;
import com.huawei.vmware.vim25.PropertySpec;
import com.huawei.vmware.vim25.ResourceInUseFaultMsg;
import com.huawei.vmware.vim25.RuntimeFaultFaultMsg;
import com.huawei.vmware.vim25.TraversalSpec;
import com.huawei.vmware.vim25.VimPortType;
import com.huawei.vmware.vim25.VirtualMachineMovePriority;
import com.huawei.vmware.vim25.VirtualMachineRelocateSpec;
import com.huawei.vmware.vim25.VirtualMachineRelocateSpecDiskLocator;
import com.huawei.vmware.vim25.VmConfigFault;
import com.huawei.vmware.vim25.VmfsDatastoreInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class DataStoreAction {

    /**
     * Static, so the static methods getAllVmDsInfos, renameDataStore and retryGetDsSummary share
     * it with the instance methods.
     */
    private static Log logger = LogFactory.getInstance(DataStoreAction.class);

    /**
     * Property path read from a finished datastore-search task to get its result. searchFile casts
     * the value to a single HostDatastoreBrowserSearchResults, and searchFileInFolder casts it to
     * an ArrayOfHostDatastoreBrowserSearchResults, matching the two kinds of search task.
     */
    private static final String INFO_RESULT = "info.result";

    /**
     * Together with SLEEP_TIME this bounds retryGetDsSummary: a summary that never appears costs
     * 10 lookups and 10 sleeps of 10 s each, about 100 s, before null is returned.
     */
    private static final int RETRY_TIMES = 10;

    /**
     * Milliseconds slept between summary lookups in retryGetDsSummary, so 10000 is 10 seconds.
     */
    private static final int SLEEP_TIME = 10000;

    /**
     * Map passed to HostSystemAction.processStorageWwn only by getLunInfoByDsMoId, and so only on
     * the getLunFromDsMoIds, isNeedMount and filterDatastores path; every other WWN lookup passes
     * null. It stays null until setSnapShotNguid is called.
     */
    private Map<String, String> snapShotNguid = null;

    /**
     * Stores the caller's map reference as is; call it before getLunFromDsMoIds, isNeedMount or
     * filterDatastores when snapshot mappings must apply, since an instance keeps the last map
     * given for all later calls.
     */
    public void setSnapShotNguid(Map<String, String> snapShotNguid) {
        this.snapShotNguid = snapShotNguid;
    }

    /**
     * 查询vCenter下所有已挂载的DataStore
     * @param vcenterUuid    vCenter UUID
     * @return 所有已挂载的DataStore
     */
    public List<VsphereDataStore> queryAllMountedDataStores(String vcenterUuid) {
        // A datastore's mounted and accessible flags come from one host mount picked by
        // getDatastoreHostMount, which prefers a host where the datastore is both mounted and
        // accessible. A datastore therefore passes this filter when at least one host has it
        // ready.
        List<VsphereDataStore> dataStores = queryAllDsWithoutValidate(vcenterUuid);
        return dataStores.stream().filter(dataStore -> dataStore.isAccessible() && dataStore.isMounted()).collect(Collectors.toList());
    }

    /**
     * 查询vCenter下所有有效的datastore
     * @param vcenterUuid vCenter UUID
     * @return  所有有效datastore
     */
    public List<VsphereDataStore> queryAllValidDataStores(String vcenterUuid) {
        // Valid only means the host mount picked by getDatastoreHostMount carries mount info;
        // mounted and accessible are not checked, so an unmounted datastore can still be returned
        // here.
        List<VsphereDataStore> dataStores = queryAllDsWithoutValidate(vcenterUuid);
        return dataStores.stream().filter(dataStore -> dataStore.isValid()).collect(Collectors.toList());
    }

    /**
     * 查询vCenter下所有DataStore
     * @param vcenterUuid    vCenter UUID
     * @return 所有的DataStore
     */
    public List<VsphereDataStore> queryAllDsWithoutValidate(String vcenterUuid) {
        logger.debug("Start to query all dataStore without validate in vCenter[%s].", vcenterUuid);
        // An empty UUID and a missing connection both raise the same error code, so a caller
        // cannot tell them apart by the code alone.
        if(VerifyUtil.isEmpty(vcenterUuid)) {
            logger.error("Start to query all dataStore without validate, but vCenter is null.");
            throw new LegoCheckedException(1073947393L);
        }

        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        if(null == conn) {
            logger.error("Start to query all dataStore without validate in vCenter[%s], but cannot get the connection.", vcenterUuid);
            throw new LegoCheckedException(1073947393L);
        }

        // Searching from the root folder with a recursive view covers every datastore in the
        // vCenter inventory, across all datacenters and folders.
        List<VsphereDataStore> result = queryDataStoreByContainer(conn.getServiceContent().getRootFolder(),
                conn);
        return result;
    }

    /**
     * Collects every Datastore below containerMor with one property-collector query and converts
     * the results; the prefix of each datastore uuid comes from the connection's vCenter UUID, not
     * from any parameter.
     */
    public List<VsphereDataStore> queryDataStoreByContainer(ManagedObjectReference containerMor,
            VmwareConnection conn) {
        logger.debug("QueryDataStoreByContainer start");
        // Only the connection is checked; containerMor is passed straight to the container view.
        if (Objects.isNull(conn)) {
            throw new LegoCheckedException(1073947393L);
        }
        // 创建ContainerView
        List<String> dsList = new ArrayList<String>();
        dsList.add("Datastore");
        // The final true makes the view recursive, so datastores nested in folders below the
        // container are included and not only its direct children.
        ManagedObjectReference containerView = PropertyCollectorUtil.createContainerView(conn,
                containerMor, dsList, true);

        // 创建ObjectSpec
        ObjectSpec oSpec = new ObjectSpec();
        oSpec.setObj(containerView);
        // Skip keeps the ContainerView object itself out of the results, so only objects reached
        // through the traversal are reported.
        oSpec.setSkip(true);
        // 创建TraverseSpec
        TraversalSpec tSpec = PropertyCollectorUtil.createTraversalSpec("traverseEntities",
                "ContainerView", "view");
        oSpec.getSelectSet().add(tSpec);

        // 创建PropertySpec
        List<String> pathSet = new ArrayList<String>();
        // These four properties are exactly what the conversion reads: name, summary for capacity,
        // URL and type, info for VMFS extents or the NAS target, and host for mount state.
        pathSet.add("name");
        pathSet.add("summary");
        pathSet.add("info");
        pathSet.add("host");
        PropertySpec dsSpec = PropertyCollectorUtil.createPropertySpec("Datastore", pathSet);

        // 创建FilterSpec
        List<ObjectSpec> objectSet = new ArrayList<ObjectSpec>();
        objectSet.add(oSpec);
        List<PropertySpec> propSet = new ArrayList<PropertySpec>();
        propSet.add(dsSpec);
        List<PropertyFilterSpec> filterSpecList = PropertyCollectorUtil.createPropertyFilterSpecList(
                objectSet, propSet);

        // 执行查询
        List<ObjectContent> queryResult = PropertyCollectorUtil.retrievePropertiesEx(conn,
                filterSpecList);
        // 销毁关联的ContainerView
        VMAction.destroyContainerView(containerView, conn.getVimPort());

        return getDataStoreFromQueryResult(conn.getVcenterUuid(), queryResult);
    }

    /**
     * Turns each ObjectContent into a VsphereDataStore with disk children from parseDataStore and
     * mount flags from one selected host mount; a null or empty query result gives an empty list.
     */
    private List<VsphereDataStore> getDataStoreFromQueryResult(String vcenterUuid, List<ObjectContent> queryResult) {
        List<VsphereDataStore> result = new ArrayList<VsphereDataStore>();
        if (VerifyUtil.isEmpty(queryResult)) {
            return result;
        }

        for (ObjectContent oc : queryResult) {
            // DataStore 基础信息
            VsphereDataStore ds = parseDataStore(oc, vcenterUuid);

            // DataStore 挂载信息
            DatastoreHostMount hostMount = getDatastoreHostMount(oc);
            // valid, mounted and accessible are all false when there is no host property, no host
            // mounts, or the picked mount has no mount info; otherwise valid is true and the other
            // two copy the picked mount's flags.
            if(null != hostMount && null != hostMount.getMountInfo()) {
                HostMountInfo mountInfo = hostMount.getMountInfo();
                ds.setValid(true);
                ds.setMounted(mountInfo.isMounted());
                ds.setAccessible(mountInfo.isAccessible());
            }
            else {
                ds.setValid(false);
                ds.setMounted(false);
                ds.setAccessible(false);
            }
            result.add(ds);
        }

        return result;
    }

    /**
     * Matches on the moId part of each uuid and returns in discovery order, stopping the scan once
     * as many datastores as requested ids have been found.
     */
    public List<VsphereDataStore> getDsByMoIds(String vcenterUuid, Set<String> moIdList) {
        logger.debug("getDsByMoIds start");
        List<VsphereDataStore> dsList = queryAllDsWithoutValidate(vcenterUuid);
        List<VsphereDataStore> retList = new ArrayList<>();
        for (VsphereDataStore ds : dsList) {
            // The moId is the second colon-separated part of the uuid: 'vc1:datastore-12' gives
            // 'datastore-12'.
            String moId = ds.getUuid().split(":")[1];
            if (moIdList.contains(moId)) {
                retList.add(ds);
            }
            // 数据补齐表名需要的数据后，不再查询直接返回
            if (retList.size() == moIdList.size()) {
                break;
            }
        }
        return retList;
    }

    /**
     * Matches summary URLs exactly; a requested URL that matches nothing just leaves the result
     * shorter, with no error.
     */
    public List<VsphereDataStore> getDsByUrl(String vcenterUuid, Set<String> urlList) {
        logger.info("Get dataStores by url list[%s] in vCenter[%s].", urlList, vcenterUuid);
        List<VsphereDataStore> dsList = queryAllDsWithoutValidate(vcenterUuid);
        List<VsphereDataStore> retList = new ArrayList<>();
        for (VsphereDataStore ds : dsList) {
            String url = ds.getUrl();
            logger.debug("Get dataStore info: name[%s], url[%s].", ds.getName(), url);
            if (urlList.contains(url)) {
                retList.add(ds);
            }
            // 数据补齐表名需要的数据后，不再查询直接返回
            if (retList.size() == urlList.size()) {
                break;
            }
        }
        return retList;
    }

    /**
     * A hostSize above zero also demands that exactly that many hosts report a mount; zero or
     * below checks only that each reported mount is mounted and accessible. Example: hostSize 3
     * with mounts on 3 hosts where the second is inaccessible stops the loop at counter 1, and 1
     * != 3 gives false.
     */
    public boolean isMountedToAllHosts(String vcenterUuid, String dsMoId, Integer hostSize) {
        logger.debug("Check if the dataStore was mounted to all hosts, dsMoId[%s], vCenter[%s]",
                dsMoId, vcenterUuid);
        boolean ret = false;
        if (VerifyUtil.isEmpty(dsMoId) || VerifyUtil.isEmpty(vcenterUuid)) {
            logger.error("the dsMoId[%s] or vCenter[%s] is empty.", dsMoId, vcenterUuid);
            throw new LegoCheckedException(1073947393L);
        }
        // dsMoId must be the bare moId, not the vCenter-prefixed uuid, because the reference is
        // built from it directly with type Datastore.
        ManagedObjectReference dsMor = new ManagedObjectReference();
        dsMor.setType("Datastore");
        dsMor.setValue(dsMoId);
        VmwareConnection conn = VmwareConnectionManager.getInstance()
                .getVmwareConnection(vcenterUuid);
        // entity 维度进行获取
        ArrayOfDatastoreHostMount mountedHosts = (ArrayOfDatastoreHostMount) GetMoPropsValueUtils.getInstance().entityProps(conn, dsMor, new String[] {"host"}).get("host");
        // A datastore with no host property is reported as not mounted rather than raising an
        // error.
        if (null == mountedHosts) {
            logger.error("mount hosts is null, dsMoId[%s], vCenter[%s]", dsMoId, vcenterUuid);
            return false;
        }
        List<DatastoreHostMount> mountedList = mountedHosts.getDatastoreHostMount();
        // hostSize大于0时，挂载主机个数须与hostSize一致
        if (hostSize > 0&&mountedList.size() != hostSize) {
            logger.error("the datastore host mount is not ready:hostSize=" + hostSize
                    + " mountedList Size=" + mountedList.size());
            return false;
        }
        // counter reaches the list size only when no mount broke the loop. An empty mount list
        // with hostSize 0 or less gives 0 == 0 and so returns true.
        int counter = 0;
        for (DatastoreHostMount mount : mountedList) {
            HostMountInfo info = mount.getMountInfo();
            logger.info("dsMoId="+dsMoId +"host:"+ mount.getKey().getValue() + " isAccessible=" + info.isAccessible() + "isMounted=" + info.isMounted());
            if (!info.isAccessible() || !info.isMounted()) {
                logger.info("datastore is not ready,dsMoId=" + dsMoId);
                break;
            }
            counter++;
        }
        if (counter == mountedList.size()) {
            ret = true;
        }
        return ret;
    }
    /**
     * Picks the first host mount that is both accessible and mounted and otherwise falls back to
     * the first entry; it returns null when the host property is missing, has another type, or
     * lists no mounts.
     */
    private DatastoreHostMount getDatastoreHostMount(ObjectContent oc) {
        logger.debug("isValidDataStore start");

        Object obj = PropertyCollectorUtil.getPropertyByPath(oc, "host");
        if(null == obj || !(obj instanceof ArrayOfDatastoreHostMount)) {
            return null;
        }

        // 获取所有host节点数据
        ArrayOfDatastoreHostMount host = (ArrayOfDatastoreHostMount) obj;
        List<DatastoreHostMount> hostMounts = host.getDatastoreHostMount();
        if (VerifyUtil.isEmpty(hostMounts)) {
            return null;
        }

        // 获取挂载信息
        DatastoreHostMount result = null;
        // Entries without mount info are passed over here, but the fallback below may still pick
        // one.
        for(DatastoreHostMount hostMount : hostMounts) {
            if((null != hostMount.getMountInfo())
                    && (hostMount.getMountInfo().isAccessible() && hostMount.getMountInfo().isMounted())) {
                result = hostMount;
                break;
            }
        }

        // 没有有效的挂载信息，则取第一条
        if(null == result) {
            // hostMounts is non-empty at this point, so findFirst always has a value; that entry
            // may be unmounted, inaccessible or lack mount info, which the caller records as false
            // flags or invalid.
            result = (DatastoreHostMount)hostMounts.stream().findFirst().get();
        }
        return result;
    }

    /**
     * Builds the datastore with uuid '<vCenter UUID>:<moId>', takes capacity, URL and type from
     * the summary, and adds child disk entries chosen by the type of the info property.
     */
    private VsphereDataStore parseDataStore(ObjectContent oc, String vCenterUuid) {
        logger.debug("parseDataStore start");
        VsphereDataStore ds = new VsphereDataStore();
        ds.setUuid(vCenterUuid + ":" + oc.getObj().getValue());
        ds.setName(PropertyCollectorUtil.getPropertyByPath(oc, "name", String.class));
        DatastoreSummary summary = PropertyCollectorUtil.getPropertyByPath(oc, "summary",
                DatastoreSummary.class);
        ds.setCapacity(summary.getCapacity());
        ds.setUrl(summary.getUrl());
        ds.setVolumeType(summary.getType());
        Object info = PropertyCollectorUtil.getPropertyByPath(oc, "info");
        // VMFS datastores get one disk per named extent; NFS and every other info type get exactly
        // one placeholder disk with partition 0.
        if (info instanceof VmfsDatastoreInfo) {
            VmfsDatastoreInfo vmfsInfo = (VmfsDatastoreInfo) info;
            this.generateDataStoreDiskInfoByVMFS(ds, vmfsInfo, vCenterUuid);
        } else if (info instanceof NasDatastoreInfo) {
            VsphereDataStoreDiskInfo disk = new VsphereDataStoreDiskInfo();
            NasDatastoreInfo nasDataStoreInfo = (NasDatastoreInfo) info;
            // For NFS the storage WWN field holds 'remoteHost:remotePath', so host nasA with path
            // /vol1 gives 'nasA:/vol1'. The disk uuid embeds NFSDISK and the datastore moId so it
            // stays distinct per datastore.
            String storagePathString = nasDataStoreInfo.getNas().getRemoteHost()
                    + ":" + nasDataStoreInfo.getNas().getRemotePath();
            disk.setDiskName("NFS:UNKNOWN");
            disk.setPartition(0);
            disk.setStorageWwn(storagePathString);
            disk.setUuid(vCenterUuid + ":NFSDISK:" + oc.getObj().getValue());
            disk.setParentMo(ds);
            ds.addChildMo(disk);
        } else {
            VsphereDataStoreDiskInfo disk = new VsphereDataStoreDiskInfo();
            disk.setDiskName("UNKNOWN");
            disk.setPartition(0);
            // Unknown types get a WWN of 'UNKNOWN:' plus the datastore uuid, e.g.
            // 'UNKNOWN:vc1:datastore-7', so two unknown datastores never share a WWN.
            disk.setStorageWwn("UNKNOWN" + ":" + ds.getUuid());
            disk.setUuid(vCenterUuid + ":UNKNOWNDISK:" + oc.getObj().getValue());
            disk.setParentMo(ds);
            ds.addChildMo(disk);
        }
        return ds;
    }

    /**
     * ip receives the vCenter UUID from parseDataStore, so each disk uuid is '<vCenter UUID>:<disk
     * name>'. Extents without a disk name are skipped, so a VMFS datastore can end up with no disk
     * children.
     */
    private void generateDataStoreDiskInfoByVMFS(VsphereDataStore ds, VmfsDatastoreInfo vmfsInfo,
                                                 String ip) {
        logger.debug("generateDataStoreDiskInfoByVMFS start");
        List<HostScsiDiskPartition> extent = vmfsInfo.getVmfs().getExtent();
        if (null != extent) {
            for (HostScsiDiskPartition hostScsiDisk : extent) {
                // 是否有diskId，如果有，再视为可用物理磁盘
                if (null == hostScsiDisk.getDiskName() ||
                        hostScsiDisk.getDiskName().isEmpty()) {
                    continue;
                }
                VsphereDataStoreDiskInfo disk = new VsphereDataStoreDiskInfo();
                disk.setDiskName(hostScsiDisk.getDiskName());
                disk.setPartition(hostScsiDisk.getPartition());
                // The WWN comes from HostSystemAction.processStorageWwn with a null map, unlike
                // getLunInfoByDsMoId, which passes snapShotNguid.
                disk.setStorageWwn(HostSystemAction.processStorageWwn(hostScsiDisk.getDiskName(), null));
                disk.setUuid(ip + ":" + hostScsiDisk.getDiskName());
                disk.setParentMo(ds);
                ds.addChildMo(disk);
            }
        }
    }

    /**
     * refresh datastore
     *
     * @param vcenterUuid 网元id
     * @param datastore 数据存储
     * @return True/False
     */
    public boolean refreshDatastore(String vcenterUuid, VsphereDataStore datastore) {
        // ret is never changed, so every normal return gives true; failures go through
        // ExceptionUtil.rethrowException.
        boolean ret = true;
        try {
            logger.debug("refreshDatastore:dsName=" + datastore.getName(), 90160758786988L);
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            // The datastore reference is resolved from the VsphereDataStore uuid, which still
            // carries the vCenter UUID prefix, by GetMoPropsValueUtils.getMorByObjUuid.
            ManagedObjectReference datastoreMor = GetMoPropsValueUtils.getInstance().getMorByObjUuid(datastore.getUuid(), "Datastore");

            VimPortType vimPort = conn.getVimPort();
            // The vSphere call returns nothing, so success here is only the absence of a fault.
            vimPort.refreshDatastore(datastoreMor);
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "refreshDatastore failed:dsName" + datastore.getName(), -1,
                    null, logger);
        }
        return ret;
    }

    /**
     * remove DataStore from compute resource
     *
     * @param vcenterUuid 网元id
     * @param compResId 计算资源id
     * @param datastoreId datastoreId
     */
    public void removeDsFromCompRes(String vcenterUuid, String compResId, String datastoreId) {
        logger.debug("Start to remove dataStore from compute resource: vCenter[%s], compResId[%s], dataStoreId[%s].", vcenterUuid, compResId, datastoreId);
        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();
        ManagedObjectReference compResMor = util.getMorByObjUuid(compResId, "ComputeResource");
        // Reads the host list of the compute resource; a missing list is logged and the method
        // returns without removing anything and without an error.
        ArrayOfManagedObjectReference hostMorList = (ArrayOfManagedObjectReference)util.entityProps(conn, compResMor, new String[] {"host"}).get("host");
        if(null == hostMorList) {
            logger.error("hostMorList is null,computeResource moID[%s].",compResId);
            return;
        }

        for(ManagedObjectReference hostMor : hostMorList.getManagedObjectReference()) {
            // Only powered-on hosts are touched, and hosts in any other power state keep the
            // datastore. removeDatastore resolves each host again by moId and first checks that
            // the host still lists the datastore.
            HostSystemPowerState state = (HostSystemPowerState)util.entityProps(conn, hostMor, new String[] {"summary.runtime.powerState"}).get("summary.runtime.powerState");
            if(HostSystemPowerState.POWERED_ON == state) {
                removeDatastore(vcenterUuid, hostMor.getValue(), datastoreId);
            }
        }
    }

    /**
     * remove datastore
     *
     * @param vcenterUuid 网元id
     * @param hostId hostId
     * @param datastoreId  datastoreId
     */
    public void removeDatastore(String vcenterUuid, String hostId, String datastoreId) {
        try {
            logger.debug("Start to remove dataStore: vCenter[%s], hostId[%s], dataStoreId[%s].", vcenterUuid, hostId, datastoreId);
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            VimPortType vimPort = conn.getVimPort();
            GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();
            ManagedObjectReference hostMor = util.getMorByObjUuid(hostId, "HostSystem");
            ManagedObjectReference dsMor = util.getMorByObjUuid(datastoreId, "Datastore");
            // remove if exist.
            if(!isExistDatastore(conn,hostMor,dsMor)){
                logger.debug("The dataStore is not existed.");
                return;
            }
            // Removal goes through this host's datastore system from
            // configManager.datastoreSystem, so the datastore is removed from this one host only.
            ManagedObjectReference hostDsSystemMor = (ManagedObjectReference)util.entityProps(conn, hostMor, new String[] {"configManager.datastoreSystem"}).get("configManager.datastoreSystem");
            vimPort.removeDatastore(hostDsSystemMor, dsMor);

        } catch (HostConfigFaultFaultMsg e) {
            ExceptionUtil.rethrowException(e, "removeDatastore failed:dsUuid=" + datastoreId + " hostMoId=" + hostId, 1073948153L, new String[] {}, logger);
        } catch (NotFoundFaultMsg e) {
            logger.info("removeDatastore:datastore has not found:dsUuid=" + datastoreId + " hostMoId=" + hostId + e.getLocalizedMessage(),90160758786989L);
        } catch (ResourceInUseFaultMsg e) {
            ExceptionUtil.rethrowException(e, "removeDatastore failed:dsUuid=" + datastoreId + " hostMoId=" + hostId,1073948878L, new String[] {},logger);
        } catch (RuntimeFaultFaultMsg e) {
            ExceptionUtil.rethrowException(e, "removeDatastore failed:dsUuid=" + datastoreId + " hostMoId=" + hostId, -1,new String[] {},logger);
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "removeDatastore failed:dsUuid=" + datastoreId + " hostMoId=" + hostId, -1,
                    null, logger);
        }
    }

    /**
     * unmount vmfs datastore from its hosts
     * 从datastore所在的主机上卸载vmfs格式的datastore，不会擦除数据
     * @param vcenterUuid 网元id
     * @param datastore datastore
     */
    public void unmountVmfsDatastore(String vcenterUuid, VsphereDataStore datastore) {
        // Only the host name and configManager are fetched, for every HostSystem in the vCenter;
        // hosts are then matched by name against datastore.getHosts().
        List<String> items = new ArrayList<String>();
        items.add("name");
        items.add("configManager");
        try {
            logger.debug("unmountVmfsDatastore:vcenterUuid=" + vcenterUuid + " dsName=" + datastore.getName());
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            VimPortType vimPort = conn.getVimPort();
            // The property map is keyed by host reference, and only its values are used, so the
            // loop order follows the map's iteration order.
            Map<ManagedObjectReference, Map<String, Object>> propsMap = GetMoPropsValueUtils.getInstance().getDynamicProps(conn, "HostSystem", items);

            for (Map<String, Object> propMap : propsMap.values()) {
                // A host counts when its name is in datastore.getHosts(); hosts without a config
                // manager are passed over without a log entry.
                if(datastore.getHosts().contains((String)propMap.get("name")))
                {
                    HostConfigManager hostCfgMgr = (HostConfigManager) propMap.get("configManager");
                    if (null != hostCfgMgr) {
                        // 获取datastore的moid
                        String moid = GetMoPropsValueUtils.getInstance().getMoid(datastore.getUuid());
                        vimPort.unmountVmfsVolume(hostCfgMgr.getStorageSystem(), moid);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "unmountVmfsDatastore failed:dsName=" + datastore.getName(), -1,
                    null, logger);
        }
    }

    /**
     * mount vmfs datastore to its hosts
     * 在datastore所在的主机上挂载vmfs格式的datastore，不会擦除数据
     * @param vcenterUuid 网元id
     * @param datastore datastore
     */
    public void mountVmfsDatastore(String vcenterUuid, VsphereDataStore datastore) {
        // Mirrors unmountVmfsDatastore step for step but calls mountVmfsVolume; hosts handled
        // before a failure stay mounted.
        List<String> items = new ArrayList<String>();
        items.add("name");
        items.add("configManager");
        try {
            logger.debug("mountVmfsDatastore:dsName=" + datastore.getName());
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            VimPortType vimPort = conn.getVimPort();
            Map<ManagedObjectReference, Map<String, Object>> propsMap = GetMoPropsValueUtils.getInstance().getDynamicProps(conn, "HostSystem", items);

            for (Map<String, Object> propMap : propsMap.values()) {
                if(datastore.getHosts().contains((String)propMap.get("name")))
                {
                    HostConfigManager hostCfgMgr = (HostConfigManager) propMap.get("configManager");
                    if (null != hostCfgMgr) {
                        // 获取datastore的moid
                        String moid = GetMoPropsValueUtils.getInstance().getMoid(datastore.getUuid());
                        // The volume is mounted through the host's storage system, with the same
                        // getMoid-derived id the unmount path uses.
                        vimPort.mountVmfsVolume(hostCfgMgr.getStorageSystem(), moid);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "mountVmfsDatastore failed:dsName=" + datastore.getName(), -1,
                    null, logger);
        }
    }

    /**
     * 根据dataStore uuid获取wwn
     * @param vcenterUuid vCenter uuid
     * @param dsUuids 存储uuid集合
     * @return 物理磁盘wwn集合
     */
    public List<String> getLunFromDataStore(String vcenterUuid, List<String> dsUuids) {
        logger.debug("getLunFromDataStore start");
        List<String> result = new ArrayList<>();

        // dsUuids are VMFS volume UUIDs, compared with info.vmfs.uuid, not datastore moIds;
        // getLunFromDsMoIds is the moId variant.
        List<String> items = new ArrayList<String>();
        items.add("name");
        items.add("info");
        items.add("summary");

        // An empty or null id list returns before any connection is opened.
        if (VerifyUtil.isEmpty(dsUuids)) {
            return result;
        }

        VmwareConnection conn = VmwareConnectionManager.getInstance()
                .getVmwareConnection(vcenterUuid);
        Map<ManagedObjectReference, Map<String, Object>> propsMap = GetMoPropsValueUtils
                .getInstance().getDynamicProps(conn, "Datastore", items);
        // Every datastore is checked against every requested UUID, so work grows with datastores
        // times UUIDs. Example: two VMFS datastores and UUIDs {u1}, where only the second has
        // volume u1 with extents d1 and d2, yields the WWNs of d1 and d2.
        for (Map.Entry<ManagedObjectReference, Map<String, Object>> propMap : propsMap.entrySet()) {
            for (String dsUuid : dsUuids) {
                Object info = propMap.getValue().get("info");
                // A datastore without an info property can match no UUID, so it is passed over.
                if(null == info) {
                    continue;
                }
                result.addAll(compAndGetDsInfos(info, dsUuid));
            }
        }
        return result;
    }

    /**
     * 根据dataStore moId获取lunwwn
     *
     * @param vcenterUuid vCenter uuid
     * @param dsMoIds 存储uuid集合
     * @return 物理磁盘wwn集合
     */
    public List<String> getLunFromDsMoIds(String vcenterUuid, List<String> dsMoIds) {
        logger.debug("getLunFromDsMoIds start");
        List<String> result = new ArrayList<>();

        List<String> items = new ArrayList<String>();
        items.add("name");
        items.add("info");
        items.add("summary");

        // An empty or null id list returns before any connection is opened.
        if (VerifyUtil.isEmpty(dsMoIds)) {
            return result;
        }

        VmwareConnection conn = VmwareConnectionManager.getInstance()
                .getVmwareConnection(vcenterUuid);
        Map<ManagedObjectReference, Map<String, Object>> propsMap = GetMoPropsValueUtils
                .getInstance().getDynamicProps(conn, "Datastore", items);
        for (Map.Entry<ManagedObjectReference, Map<String, Object>> propMap : propsMap.entrySet()) {
            // Keys are compared by bare moId, such as 'datastore-12'; NFS and other non-VMFS
            // datastores contribute no WWNs.
            String dsMoId = propMap.getKey().getValue();
            if (dsMoIds.contains(dsMoId)) {
                Object info = propMap.getValue().get("info");
                // getLunInfoByDsMoId passes snapShotNguid to processStorageWwn, whereas
                // parseDataStore and getLunFromDataStore pass null.
                result.addAll(getLunInfoByDsMoId(info));
            }
        }
        return result;
    }

    /**
     * 根据vmMoId获取对应的dataStore
     *
     * @param vcenterUuid vCenter uuid
     * @param vmMoIds vm uuid集合
     * @return dataStore Map
     */
    public Map<String, Map<String, Object>> getDsInfosByVm(String vcenterUuid, List<String> vmMoIds) {
        logger.debug("getDsInfosByVm start");
        Map<String, Map<String, Object>> result = new HashMap<>();

        List<String> items = new ArrayList<String>();
        items.add("datastore");

        // An empty or null VM id list returns an empty map before any connection is opened.
        if (VerifyUtil.isEmpty(vmMoIds)) {
            return result;
        }

        VmwareConnection conn = VmwareConnectionManager.getInstance()
                .getVmwareConnection(vcenterUuid);
        Map<ManagedObjectReference, Map<String, Object>> propsMap = GetMoPropsValueUtils
                .getInstance().getDynamicProps(conn, "VirtualMachine", items);
        // Reads the datastore list of every VM in the vCenter and then keeps only the requested
        // VMs; a requested VM without a datastore property adds nothing.
        for (Map.Entry<ManagedObjectReference, Map<String, Object>> propMap : propsMap.entrySet()) {
            String vmMoId = propMap.getKey().getValue();
            if (vmMoIds.contains(vmMoId)) {
                Object info = propMap.getValue().get("datastore");
                if (null == info) {
                    continue;
                }
                // Results are keyed by datastore moId, so a datastore shared by several requested
                // VMs appears once in the map but is fetched again for each VM that uses it.
                result.putAll(getVmDsInfos(vcenterUuid, info));
            }
        }
        return result;
    }

    /**
     * Returns WWNs only for a VMFS info whose volume UUID equals dsUuid; any other type or UUID
     * gives an empty list.
     */
    private List<String> compAndGetDsInfos(Object info, String dsUuid) {
        logger.debug("compAndGetDsInfos start");
        List<String> result = new ArrayList<>();
        if (info instanceof VmfsDatastoreInfo && dsUuid.equals(((VmfsDatastoreInfo) info).getVmfs().getUuid())) {
            // 获取所有LunWWN
            VmfsDatastoreInfo vmfsInfo = (VmfsDatastoreInfo) info;
            List<HostScsiDiskPartition> scsiDisks = vmfsInfo.getVmfs().getExtent();
            if (!VerifyUtil.isEmpty(scsiDisks)) {
                for (HostScsiDiskPartition hostScsiDiskPartition : scsiDisks) {
                    String diskName = hostScsiDiskPartition.getDiskName();
                    result.add(HostSystemAction.processStorageWwn(diskName, null));
                }
            }
        }

        return result;
    }

    /**
     * Converts each extent disk name of a VMFS info to a WWN using the snapShotNguid map; any
     * other info type, including null, gives an empty list.
     */
    private List<String> getLunInfoByDsMoId(Object info) {
        logger.debug("getLunInfoByDsMoId start");
        List<String> result = new ArrayList<>();

        if (info instanceof VmfsDatastoreInfo) {
            // 获取所有LunWWN
            VmfsDatastoreInfo vmfsInfo = (VmfsDatastoreInfo) info;
            List<HostScsiDiskPartition> scsiDisks = vmfsInfo.getVmfs().getExtent();
            if (!VerifyUtil.isEmpty(scsiDisks)) {
                for (HostScsiDiskPartition hostScsiDiskPartition : scsiDisks) {
                    String diskName = hostScsiDiskPartition.getDiskName();
                    result.add(HostSystemAction.processStorageWwn(diskName, snapShotNguid));
                }
            }
        }
        return result;
    }

    private Map<String, Map<String, Object>> getVmDsInfos(String vcenterUuid, Object info) {
        logger.debug("getVmDsInfos start");
        Map<String, Map<String, Object>> result = new HashMap<>();

        // info is the VM's datastore property, an ArrayOfManagedObjectReference; each entry costs
        // one more property read through getDataStoreInfos.
        ArrayOfManagedObjectReference dsInfos = (ArrayOfManagedObjectReference) info;
        for (ManagedObjectReference mor : dsInfos.getManagedObjectReference()) {
            String dsMoId = mor.getValue();
            result.put(dsMoId, getDataStoreInfos(vcenterUuid, dsMoId));
        }
        return result;
    }

    /**
     * Builds a map with keys name, host and uuid. host is the moId of a mounted host chosen by
     * VirtualizationCommonUtil.getElementFromCollection and is absent when the datastore has no
     * host property; uuid is the VMFS volume UUID or 'UNKNOWN' for other types.
     */
    private Map<String, Object> getDataStoreInfos(String vcenterUuid, String dsMoId) {
        logger.debug("getDataStoreInfos start");
        Map<String, Object> result = new HashMap<>();

        ManagedObjectReference mor = new ManagedObjectReference();
        mor.setType("Datastore");
        mor.setValue(dsMoId);
        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();
        Map<String, Object> map = util.entityProps(conn, mor, new String[] {"name", "host", "info"});
        // 获取datastore的name
        result.put("name", map.get("name"));

        // 获取第一个挂载主机
        VirtualizationCommonUtil commonUtil = VirtualizationCommonUtil.getInstance();
        ArrayOfDatastoreHostMount host = (ArrayOfDatastoreHostMount) map.get("host");
        if (null != host) {
            DatastoreHostMount mnt = commonUtil.getElementFromCollection(host.getDatastoreHostMount());
            result.put("host", mnt.getKey().getValue());
        }

        Object info = map.get("info");
        // NFS and other datastore types have no VMFS volume UUID, so they share the 'UNKNOWN'
        // marker.
        if(info instanceof VmfsDatastoreInfo) {
            VmfsDatastoreInfo vmfsInfo = (VmfsDatastoreInfo)info;
            result.put("uuid", vmfsInfo.getVmfs().getUuid());
        } else {
            result.put("uuid", "UNKNOWN");
        }
        return result;
    }

    /**
     * Static, so snapShotNguid plays no part; returns the info of VMFS datastores only, skipping
     * NFS and other types, in the map's iteration order.
     */
    public static List<VmfsDatastoreInfo> getAllVmDsInfos(String vcenterUuid) {
        logger.debug("getVmDsInfos start");
        VmwareConnection conn = VmwareConnectionManager.getInstance()
                .getVmwareConnection(vcenterUuid);

        List<VmfsDatastoreInfo> res = new ArrayList<>();

        List<String> dsItems = new ArrayList<String>();
        dsItems.add("name");
        dsItems.add("info");
        dsItems.add("summary");
        Map<ManagedObjectReference, Map<String, Object>> dsDynamicProps = GetMoPropsValueUtils.getInstance().getDynamicProps(conn, "Datastore", dsItems);
        for (Map.Entry<ManagedObjectReference, Map<String, Object>> dsPropEntry : dsDynamicProps.entrySet()) {
            Object infoObj = dsPropEntry.getValue().get("info");
            // The instanceof test also rules out a null info, so every entry added is a
            // VmfsDatastoreInfo.
            if(!VerifyUtil.isEmpty(infoObj) && infoObj instanceof VmfsDatastoreInfo) {
                res.add((VmfsDatastoreInfo) infoObj);
            }
        }
        return res;
    }

    /**
     * Returns the moIds of all hosts listed on the datastore's host property, whatever their mount
     * state; a datastore that is not found gives an empty set.
     */
    public Set<String> getDataStoreMountHostMoId(String vcenterUuid, VsphereDataStore data) {
        logger.debug("getDataStoreMountHostMoId start");
        Set<String> hostMoId = new HashSet<>();
        List<String> dsItems = new ArrayList<String>();
        dsItems.add("host");
        ArrayOfDatastoreHostMount dsHostMount = null;
        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        Map<ManagedObjectReference, Map<String, Object>> dsDynamicProps = GetMoPropsValueUtils.getInstance().getDynamicProps(conn, "Datastore", dsItems);
        for (Map.Entry<ManagedObjectReference, Map<String, Object>> dsPropEntry : dsDynamicProps.entrySet()) {
            // All datastores in the vCenter are read and compared with the second colon-separated
            // part of the uuid, so 'vc1:datastore-12' selects the datastore with moId
            // 'datastore-12'.
            if (dsPropEntry.getKey().getValue().equals(data.getUuid().split(":")[1])) {
                dsHostMount = (ArrayOfDatastoreHostMount) dsPropEntry.getValue().get("host");
            }
        }
        if(null == dsHostMount) {
            return hostMoId;
        }
        List<DatastoreHostMount> hostMounts = dsHostMount.getDatastoreHostMount();
        for (DatastoreHostMount hostMount : hostMounts) {
            hostMoId.add(hostMount.getKey().getValue());
        }
        return hostMoId;
    }

    /**
     * Creates or reuses an NFS datastore on each powered-on host of the compute resource and
     * returns the reference from the last powered-on host handled. It returns null when no host is
     * powered on, and raises an error when the host list is missing.
     */
    public ManagedObjectReference createNasDatastoreForCompRes(String vcenterUuid, String compResId, String nasStorageIp, String sharePath, String dsName) {
        logger.debug("createNasDatastoreForCompRes start");

        GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();
        ManagedObjectReference compResMor = util.getMorByObjUuid(compResId, "ComputeResource");

        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        // The host list is read through the same connection; compResId is resolved to a
        // ComputeResource reference first.
        ArrayOfManagedObjectReference hostArray = (ArrayOfManagedObjectReference)util.entityProps(conn, compResMor, new String[] {"host"}).get("host");
        if (null == hostArray) {
            logger.error("hostArray is null,compResId=" + compResId);
            throw new LegoCheckedException(1073947393L);
        }

        ManagedObjectReference dsMor = null;
        for (ManagedObjectReference hostMor : hostArray.getManagedObjectReference()) {
            HostSystemPowerState state = (HostSystemPowerState) util.entityProps(conn, hostMor,
                    new String[] {"summary.runtime.powerState"}).get("summary.runtime.powerState");
            if (HostSystemPowerState.POWERED_ON == state) {
                // get datastore from host, if exist then skip
                ManagedObjectReference tempDsMor = findNasDatastore(conn, hostMor, nasStorageIp, sharePath);
                // A host that already has an NFS datastore on this NAS host and share path reuses it instead of
                // creating a second mount.
                if (VerifyUtil.isEmpty(tempDsMor)) {
                    dsMor = createNasDatastore(vcenterUuid, hostMor.getValue(), nasStorageIp, sharePath,
                            dsName);
                } else {
                    dsMor = tempDsMor;
                }
            }
        }
        return dsMor;
    }

    /**
     * Returns the first datastore on the host whose NAS info matches the share, or null when none
     * does or the host lists no datastores; each datastore's info is read with its own property
     * call.
     */
    private ManagedObjectReference findNasDatastore(VmwareConnection conn,
            ManagedObjectReference hostMor, String nasStorageIp,
            String sharePath) {
        logger.debug("findNasDatastore start");

        GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();
        ArrayOfManagedObjectReference dsArray = (ArrayOfManagedObjectReference)util
                .entityProps(conn, hostMor, new String[] {"datastore"}).get("datastore");
        if (null == dsArray) {
            logger.error("hostArray is null,hostMoId=" + hostMor.getValue());
            return null;
        }

        for (ManagedObjectReference dsMor : dsArray.getManagedObjectReference()) {
            DatastoreInfo info = (DatastoreInfo)util.entityProps(conn, dsMor, new String[] {"info"}).get("info");
            if(info instanceof NasDatastoreInfo) {
                String realPath = ((NasDatastoreInfo)info).getNas().getRemotePath();
                // The remote host and path are compared, so a share with the same path on a
                // different NAS host is no match.
                if (realPath.equals(sharePath) && nasStorageIp.equals(((NasDatastoreInfo)info).getNas().getRemoteHost())) {
                    return dsMor;
                }
            }

        }
        return null;
    }


    /**
     * Compares moId values only, so the type on either reference plays no part; a host with no
     * datastore property counts as not having the datastore.
     */
    private boolean isExistDatastore(VmwareConnection conn, ManagedObjectReference hostMor, ManagedObjectReference dsMor) {
        logger.debug("isExistDatastore start");
        GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();
        ArrayOfManagedObjectReference dsArray = (ArrayOfManagedObjectReference)util
                .entityProps(conn, hostMor, new String[] {"datastore"}).get("datastore");
        if (null == dsArray) {
            logger.error("hostArray is null,hostMoId=" + hostMor.getValue());
            return false;
        }
        for (ManagedObjectReference tempDsMor : dsArray.getManagedObjectReference()) {
            if(tempDsMor.getValue().equals(dsMor.getValue())){
                return true;
            }
        }
        return false;
    }
    /**
     * create nas datastore
     *
     * @param vcenterUuid 网元id
     * @param hostUuid hostUuid
     * @param nasStorageIp 存储ip
     * @param sharePath 共享path
     * @param dsName datastore Name
     * @return 新建datastore的ManagedObjectReference
     */
    public ManagedObjectReference createNasDatastore(String vcenterUuid, String hostUuid, String nasStorageIp, String sharePath, String dsName) {
        logger.debug("createNasDatastore:dsName=" + dsName + " vcenterUuid=" + vcenterUuid + " hostUuid=" + hostUuid + " nasStorageIp=" + nasStorageIp + " sharePath=" + sharePath);

        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);

        GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();

        // hostUuid is resolved to a HostSystem reference, and the datastore is created through
        // that host's datastore system, so it is mounted on that one host.
        ManagedObjectReference hostMor = util.getMorByObjUuid(hostUuid, "HostSystem");

        ManagedObjectReference datastoreSystemMor = (ManagedObjectReference)util.entityProps(conn, hostMor, new String[] {"configManager.datastoreSystem"}).get("configManager.datastoreSystem");

        HostNasVolumeSpec spec = new HostNasVolumeSpec();
        // Mounted read-write; remoteHost and remotePath name the NFS share, and localPath becomes
        // the datastore name shown in vCenter.
        spec.setAccessMode(HostMountMode.READ_WRITE.value());
        spec.setRemoteHost(nasStorageIp);
        spec.setRemotePath(sharePath);
        spec.setLocalPath(dsName);

        try {
            ManagedObjectReference dsMor = conn.getVimPort().createNasDatastore(datastoreSystemMor, spec);
            return dsMor;
        } catch (AlreadyExistsFaultMsg e) {
            logger.error("nas datastore already exist:dsName" + dsName, e, 90160758786989L);
            throw new LegoCheckedException(1073948152L, e);
        } catch (DuplicateNameFaultMsg e) {
            logger.error("The new nas datastore name is duplicated:dsName" + dsName, e, 90160758786989L);
            throw new LegoCheckedException(1073948151L, e);
        } catch (HostConfigFaultFaultMsg e) {
            logger.error("host config fault:dsName=" + dsName, e, 90160758786989L);
            throw new LegoCheckedException(1073948153L, e);
        } catch (RuntimeFaultFaultMsg e) {
            logger.error("The new nas datastore name is duplicated:dsName=" + dsName, e, 90160758786989L);
            throw new LegoCheckedException(-1L, e);
        }
    }
    /**
     * List Datastore Files
     *
     * @param vcenterUuid 网元id
     * @param dsMoId datastoreMoId
     * @param dataStoreName datastore Name
     * @return List<String> FilePath
     */
    public List<String> listDatastoreFiles(String vcenterUuid, String dsMoId, String dataStoreName) {
        logger.debug("List dataStore files: vCenter[%s], dsMoId[%s], dataStoreName[%s].", vcenterUuid,
                dsMoId, dataStoreName);
        // All three values are required; dataStoreName forms the '[name]' root that prefixes every
        // returned path.
        if (VerifyUtil.isEmpty(vcenterUuid) || VerifyUtil.isEmpty(dsMoId) || VerifyUtil.isEmpty(dataStoreName)) {
            logger.error(
                    "List dataStore files, but parameter is empty: vCenter[%s], dsMoId[%s], dataStoreName[%s].",
                    vcenterUuid, dsMoId, dataStoreName);
            throw new LegoCheckedException(-1L);
        }

        try {
            // The browser reference is built from the datastore moId with a 'datastoreBrowser-'
            // prefix, so 'datastore-12' gives 'datastoreBrowser-datastore-12'; it is not read from
            // the datastore's browser property.
            ManagedObjectReference dsMor = GetMoPropsValueUtils.getInstance().getMorByObjUuid(
                    "datastoreBrowser-" + dsMoId,
                    "HostDatastoreBrowser");
            VmwareConnection conn = VmwareConnectionManager.getInstance()
                    .getVmwareConnection(vcenterUuid);
            HostDatastoreBrowserSearchSpec searchSpec = new HostDatastoreBrowserSearchSpec();
            FileQueryFlags queryFlags = new FileQueryFlags();
            queryFlags.setFileOwner(false);
            queryFlags.setFileSize(false);
            // Only the file type detail is requested: searchFile and searchFileInFolder need it to
            // tell FolderFileInfo entries from files, and owner, size and modification time are
            // left out.
            queryFlags.setFileType(true);
            queryFlags.setModification(false);
            searchSpec.setDetails(queryFlags);
            searchSpec.setSearchCaseInsensitive(false);
            searchSpec.setSortFoldersFirst(false);
            // '*' matches every name, so nothing is filtered out by pattern.
            searchSpec.getMatchPattern().add("*");

            // '[name]' is the datastore root in vSphere datastore path syntax; a file at the root
            // named a.log comes back as '[ds1]a.log' for datastore ds1.
            return searchFile(dsMor, conn, searchSpec,
                    "[" + dataStoreName + "]");
        } catch (LegoCheckedException e) {
            logger.error("listDatastoreFile error. dataStore name: " + dataStoreName);
            throw e;
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "listDatastoreFile error. dataStore name: " + dataStoreName, -1, null, logger);
            return Collections.emptyList();
        }
    }

    /**
     * Starts a search task at searchPath, waits for it to finish, then reads info.result from the
     * task; folders at this level are expanded with searchFileInFolder, and files are prefixed
     * with searchPath.
     */
    private List<String> searchFile(ManagedObjectReference dsMor, VmwareConnection conn,
            HostDatastoreBrowserSearchSpec searchSpec, String searchPath) {
        List<String> fullFilePaths = new ArrayList<>();
        String[] props = { INFO_RESULT };
        ManagedObjectReference opTask = null;
        try {
            opTask = conn.getVimPort().searchDatastoreTask(dsMor, searchPath, searchSpec);
        } catch (LegoCheckedException e) {
            logger.error("searchFile error. ");
            throw e;
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "searchFile error. ", -1, null, logger);
        }
        VsphereTaskResultMonitor fileSearchTask = new VsphereTaskResultMonitor(conn, opTask);
        // monitorTaskResultAfterDone gives the task's fault; any fault becomes error 3145729 and
        // no partial list is returned.
        MethodFault fault = fileSearchTask.monitorTaskResultAfterDone();
        if (!VerifyUtil.isEmpty(fault)) {
            logger.error("search file error.");
            throw new LegoCheckedException(3145729L);
        }
        Map<String, Object> propsMap = GetMoPropsValueUtils.getInstance().entityProps(conn, opTask,
                props);
        HostDatastoreBrowserSearchResults searchResults = (HostDatastoreBrowserSearchResults) propsMap
                .get(INFO_RESULT);
        // A missing result object and a result with no files both give an empty list.
        if (VerifyUtil.isEmpty(searchResults)) {
            return fullFilePaths;
        }
        List<FileInfo> fileInfos = searchResults.getFile();
        if (VerifyUtil.isEmpty(fileInfos)) {
            return fullFilePaths;
        }
        for (FileInfo fileInfo : fileInfos) {
            if (FolderFileInfo.class.isInstance(fileInfo)) {
                // The subfolder search starts at the root prefix plus the folder's relative path,
                // e.g. '[ds1]' and 'vm1' give '[ds1]vm1'.
                fullFilePaths
                        .addAll(searchFileInFolder(dsMor, conn, searchSpec, searchPath + fileInfo.getPath()));
            } else {
                // Root-level files carry the datastore prefix, as files found in folders carry
                // their folder path.
                fullFilePaths.add(searchPath + fileInfo.getPath());
            }
        }
        return fullFilePaths;
    }

    /**
     * Runs searchDatastoreSubFoldersTask, whose result holds one entry per folder searched, each
     * with its own folder path; folder entries recurse, and other entries become folderPath plus
     * file path.
     */
    private List<String> searchFileInFolder(ManagedObjectReference dsMor, VmwareConnection conn,
            HostDatastoreBrowserSearchSpec searchSpec, String searchPath) {
        String[] props = { INFO_RESULT };
        List<String> fullFilePaths = new ArrayList<>();
        ManagedObjectReference opTask = null;
        try {
            opTask = conn.getVimPort().searchDatastoreSubFoldersTask(dsMor, searchPath, searchSpec);
        } catch (LegoCheckedException e) {
            logger.error("searchFileInFolder error. ");
            throw e;
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "searchFileInFolder error. ", -1, null, logger);
        }
        VsphereTaskResultMonitor fileSearchTask = new VsphereTaskResultMonitor(conn, opTask);
        // A fault on any nested search raises error 3145729 and discards everything collected so
        // far, including from outer levels.
        MethodFault fault = fileSearchTask.monitorTaskResultAfterDone();
        if (!VerifyUtil.isEmpty(fault)) {
            logger.error("search file error.");
            throw new LegoCheckedException(3145729L);
        }
        Map<String, Object> subPropsMap = GetMoPropsValueUtils.getInstance().entityProps(conn, opTask,
                props);
        ArrayOfHostDatastoreBrowserSearchResults subSearchResults = (ArrayOfHostDatastoreBrowserSearchResults) subPropsMap
                .get(INFO_RESULT);
        if (VerifyUtil.isEmpty(subSearchResults)) {
            return fullFilePaths;
        }
        List<HostDatastoreBrowserSearchResults> subSearchFileResults = subSearchResults
                .getHostDatastoreBrowserSearchResults();
        if (VerifyUtil.isEmpty(subSearchFileResults)) {
            return fullFilePaths;
        }
        for (HostDatastoreBrowserSearchResults subSearchResult : subSearchFileResults) {
            List<FileInfo> subFileInfos = subSearchResult.getFile();
            // A folder with no matching files is passed over rather than ending the scan of the
            // other folders.
            if (VerifyUtil.isEmpty(subFileInfos)) {
                continue;
            }
            for (FileInfo subFileInfo : subFileInfos) {
                if (FolderFileInfo.class.isInstance(subFileInfo)) {
                    fullFilePaths.addAll(searchFileInFolder(dsMor, conn, searchSpec,
                            subSearchResult.getFolderPath() + subFileInfo.getPath()));
                } else {
                    fullFilePaths.add(subSearchResult.getFolderPath() + subFileInfo.getPath());
                }
            }
        }
        return fullFilePaths;
    }

    /**
     * Delete Datastore Files
     *
     * @param vcenterUuid 网元id
     * @param dsMoId datastoreMoId
     * @param deletePaths 所有需要删除的path
     */
    public void deleteDatastoreFiles(String vcenterUuid, String dsMoId, Set<String> deletePaths) {
        logger.debug("Delete dataStore files: vCenter[%s], dsMoId[%s], deletePaths[%s].", vcenterUuid,
                dsMoId, deletePaths);
        // Missing ids raise an error, while an empty or null path set is a no-op that returns
        // before any connection is opened.
        if (VerifyUtil.isEmpty(vcenterUuid) || VerifyUtil.isEmpty(dsMoId)) {
            logger.error("Delete dataStore files, but parameter is empty: vCenter[%s], dsMoId[%s].",
                    vcenterUuid, dsMoId);
            throw new LegoCheckedException(-1L);
        }
        if (VerifyUtil.isEmpty(deletePaths)) {
            logger.info("deletePaths empty.");
            return;
        }
        // Uses the same 'datastoreBrowser-' reference as listDatastoreFiles, so paths in the form
        // that method returns can be passed straight in.
        ManagedObjectReference dsMor = GetMoPropsValueUtils.getInstance().getMorByObjUuid(
                "datastoreBrowser-" + dsMoId,
                "HostDatastoreBrowser");
        VmwareConnection conn = VmwareConnectionManager.getInstance()
                .getVmwareConnection(vcenterUuid);
        VimPortType vimPortType = conn.getVimPort();
        try {
            // Paths are deleted one by one in set iteration order; the first failure stops the
            // loop, and files already deleted stay deleted.
            for (String path : deletePaths) {
                vimPortType.deleteFile(dsMor, path);
            }
        } catch (LegoCheckedException e) {
            logger.error("deleteDatastoreFiles error. ");
            throw e;
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "deleteDatastoreFiles error.", -1, null, logger);
        }
    }

    /**
     * 判断数据存储是否已挂载到主机
     *
     * @param vcenterUuid vcenter
     * @param dsMoId 数据存储id
     * @param hostMoId 主机id
     * @return 是否挂载
     */
    public boolean isMountedToHost(String vcenterUuid, String dsMoId, String hostMoId) {
        logger.debug("Check if the dataStore was mounted to host: vCenter[%s], dsMoId[%s], hostMoId[%s].",
                vcenterUuid, dsMoId, hostMoId);
        if (VerifyUtil.isEmpty(dsMoId) || VerifyUtil.isEmpty(vcenterUuid)
                || VerifyUtil.isEmpty(hostMoId)) {
            logger.error(
                    "Check dataSotre was mounted to host, parameter is empty: vCenter[%s], dsMoId[%s], hostMoId[%s].",
                    vcenterUuid, dsMoId, hostMoId);
            throw new LegoCheckedException(1073947393L);
        }
        // Built directly from the bare moId, as in isMountedToAllHosts; the datastore's existence
        // is not checked before the property read.
        ManagedObjectReference dsMor = new ManagedObjectReference();
        dsMor.setType("Datastore");
        dsMor.setValue(dsMoId);
        VmwareConnection conn = VmwareConnectionManager.getInstance()
                .getVmwareConnection(vcenterUuid);
        // entity 维度进行获取
        ArrayOfDatastoreHostMount mountedHosts = (ArrayOfDatastoreHostMount) GetMoPropsValueUtils
                .getInstance()
                .entityProps(conn, dsMor, new String[] { "host" }).get("host");
        if (null == mountedHosts) {
            logger.error("mount hosts is null: dsMoId[%s].", dsMoId);
            return false;
        }
        List<DatastoreHostMount> mountedList = mountedHosts.getDatastoreHostMount();
        // Only the entry for hostMoId counts: true when that host's mount is both accessible and
        // mounted; a host that is absent, unmounted or inaccessible gives false.
        for (DatastoreHostMount mount : mountedList) {
            if (mount.getKey().getValue().equals(hostMoId)) {
                HostMountInfo info = mount.getMountInfo();
                logger.info("dsMoId=" + dsMoId + "host:" + mount.getKey().getValue() + " isAccessible="
                        + info.isAccessible() + "isMounted=" + info.isMounted());
                if (info.isAccessible() && info.isMounted()) {
                    logger.info("datastore is  ready,dsMoId=" + dsMoId);
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * 主机挂载需要的数据存储
     *
     * @param vcenterUuid vcenterUuid
     * @param datastore 数据存储
     * @param targetWwns 目标数据存储wwn
     * @return true false
     */
    public boolean isNeedMount(String vcenterUuid, VsphereDataStore datastore, Set<String> targetWwns) {
        List<String> uuidList = new ArrayList<>();
        // The datastore moId is the second colon-separated part of its uuid, and its WWNs come
        // through getLunFromDsMoIds, so snapShotNguid applies.
        uuidList.add(datastore.getUuid().split(":")[1]);
        List<String> datastoreWwns = getLunFromDsMoIds(vcenterUuid, uuidList);
        // NFS and other non-VMFS datastores have no WWNs and so never need mounting.
        if (VerifyUtil.isEmpty(datastoreWwns)) {
            return false;
        }
        logger.info("isNeedMount datastoreWwns:%s", datastoreWwns);
        logger.info("isNeedMount targetWwns:%s", targetWwns);
        // Every WWN must be in targetWwns. Example: datastore WWNs {A,B} with targets {A} gives
        // false; with targets {A,B,C} gives true.
        for (String datastoreWwn : datastoreWwns) {
            if (!targetWwns.contains(datastoreWwn)) {
                logger.info("isNeedMount result is false");
                return false;
            }
        }
        return true;
    }

    /**
     * 过滤出目标LUN挂载的数据存储
     *
     * @param vcenterUuid vcenterUuid
     * @param datastores  所有的数据存储
     * @param resources   目标LUN资源
     * @return 数据存储列表
     */
    public List<VsphereDataStore> filterDatastores(String vcenterUuid,
            List<VsphereDataStore> datastores, List<StorageResource> resources) {
        if (VerifyUtil.isEmpty(resources)) {
            return new ArrayList<>();
        }
        // 资源上的wwns
        Set<String> targetWwns = resources.stream()
                .map(resource -> resource.getResourceIndentifier()).collect(Collectors.toSet());
        // Each datastore triggers a full datastore property query through isNeedMount, so cost
        // grows with the length of the list.
        return datastores.stream()
                .filter(dataStore -> isNeedMount(vcenterUuid, dataStore, targetWwns))
                .collect(Collectors.toList());
    }

    /**
     * 判断同步前后的存储个数是否一致
     *
     * @param dataStores    同步前的存储
     * @param newDatastores 同步后的存储
     * @return 个数是否一致
     */
    public boolean compareDatastore(List<VsphereDataStore> dataStores,
            List<VsphereDataStore> newDatastores) {
        // Names are gathered only for logging; the result compares list sizes alone, so old [a,b]
        // and new [a,c] count as matching.
        Set<String> oldNames = dataStores.stream().map(dataStore -> dataStore.getName())
                .collect(Collectors.toSet());
        Set<String> newNames = newDatastores.stream().map(dataStore -> dataStore.getName())
                .collect(Collectors.toSet());
        logger.info("old datastore names:" + oldNames);
        logger.info("new datastore names:" + newNames);
        if (newDatastores.size() != dataStores.size()) {
            logger.error("datastore size is not match.");
            return false;
        }
        return true;
    }

    /**
     * For each unresolved VMFS result, looks up the datastore summary, strips a 'snap-' prefix
     * from its name and starts a rename unless the new name is already taken. The result objects
     * get the new names in place and are returned.
     */
    public static List<HostUnresolvedVmfsResolutionResult> renameDataStore(
            List<HostUnresolvedVmfsResolutionResult> results, String vcenterUuid) {
        VmwareConnection conn = VmwareConnectionManager.getInstance()
                .getVmwareConnection(vcenterUuid);
        VimPortType vimPort = conn.getVimPort();
        // Existing VMFS datastore names are collected once up front and used to skip renames that
        // would clash with them.
        List<VmfsDatastoreInfo> datastoreInfos = getAllVmDsInfos(vcenterUuid);
        Set<String> datastoreNames = new HashSet<>();
        for (VmfsDatastoreInfo datastoreInfo : datastoreInfos) {
            datastoreNames.add(datastoreInfo.getName());
        }
        DatastoreSummary datastoreSummary = null;
        String oldName = null;
        String newName = null;
        for (HostUnresolvedVmfsResolutionResult result : results) {
            try {
                // The summary is looked up by VMFS volume UUID and may take several tries to
                // appear; an exception, or null after all retries, skips this result without
                // renaming.
                datastoreSummary = retryGetDsSummary(result.getVmfs().getUuid(), vcenterUuid);
            } catch (Exception e) {
                datastoreSummary = null;
                logger.error("get datastoreSummary failed: " + ExceptionUtil.getErrorMessage(e), "");
            }
            if (datastoreSummary == null) {
                logger.info("get datastoreSummary failed, don't rename the datastore.");
                continue;
            }
            oldName = datastoreSummary.getName();
            // The pattern removes one leading 'snap-', a run of lowercase letters or digits, and a
            // dash: 'snap-0a1b2c-ds01' becomes 'ds01'. A name without that prefix comes back
            // unchanged.
            newName = oldName.replaceFirst("^snap-[0-9a-z]+-", "");
            // An empty stripped name, or one already used by a VMFS datastore, leaves the
            // datastore with its current name; an unprefixed name that is in the collected set is
            // skipped this way.
            if (VerifyUtil.isEmpty(newName)) {
                continue;
            }
            if (datastoreNames.contains(newName)) {
                continue;
            }
            try {
                // The result's VMFS name is set before the rename task starts, and the task is not
                // waited on, so the returned results carry the new name while the rename may still
                // be running.
                result.getVmfs().setName(newName);
                vimPort.renameTask(datastoreSummary.getDatastore(), newName);
                logger.info("rename Datastore success.oldName:[%s],newName:[%s]", oldName,
                        newName);
            } catch (RuntimeFaultFaultMsg e) {
                logger.error("rename datastore failed.oldName:[%s], newName:[%s]", e, oldName,
                        newName);
                throw new LegoCheckedException(1073948898L, e);
            } catch (DuplicateNameFaultMsg e) {
                logger.error("datastore new name is duplicate.duplicate name:[%s], ", e, newName);
                throw new LegoCheckedException(1073948151L, e);
            } catch (InvalidNameFaultMsg e) {
                logger.error("datastore new name is invalid.oldName:[%s], newName:[%s]", e, oldName,
                        newName);
                throw new LegoCheckedException(1073948919L, e);
            }

        }
        return results;
    }

    /**
     * Asks HostSystemAction for the summary up to RETRY_TIMES times, sleeping SLEEP_TIME ms after
     * each null, including the last, and returns null if it never appears. An interrupt during a
     * sleep ends the retries with an exception.
     */
    public static DatastoreSummary retryGetDsSummary(String vmfsUuid, String vcenterUuid) {
        DatastoreSummary datastoreSummary = null;
        for (int i = 0; i < RETRY_TIMES; i++) {
            datastoreSummary = new HostSystemAction().getDatastoreSummary(vcenterUuid, vmfsUuid);
            if (datastoreSummary != null) {
                break;
            }
            try {
                Thread.sleep(SLEEP_TIME);
            } catch (InterruptedException e) {
                logger.error("Thread interrupted", e);
                throw new LegoCheckedException(1073948898L, e);
            }
        }
        return datastoreSummary;
    }

    /**
     * Relocates a VM's storage to destDsMoId and the per-disk locators, waiting until the task
     * ends; returns true on success, and every fault ends in an exception.
     */
    public boolean migrateVmByStorage(String vCenterUuid, String vmMoId, String destDsMoId,
            List<VirtualMachineRelocateSpecDiskLocator> diskSpecs) {
        if (logger.isDebugEnabled()) {
            logger.debug(
                    "[migrateVmByDatastore] vCenterUuid=%s, vmMoId=%s, destDsMoId=%s, diskSpecs=%s",
                    vCenterUuid, vmMoId, destDsMoId, diskSpecs);
        }

        VmwareConnection connection = VmwareConnectionManager.getInstance()
                .getVmwareConnection(vCenterUuid);
        GetMoPropsValueUtils propsValueUtils = GetMoPropsValueUtils.getInstance();
        ManagedObjectReference vmRef = propsValueUtils.getMorByObjUuid(vmMoId,
                "VirtualMachine");

        ManagedObjectReference datastoreRef = null;
        // An empty destDsMoId leaves the spec's datastore null, so only the disk locators decide
        // where disks go.
        if (!VerifyUtil.isEmpty(destDsMoId)) {
            datastoreRef = propsValueUtils.getMorByObjUuid(destDsMoId,
                    "Datastore");
        }

        VirtualMachineRelocateSpec relocateSpec = new VirtualMachineRelocateSpec();
        relocateSpec.setDatastore(datastoreRef);
        // A null diskSpecs list leaves the spec with no per-disk locators.
        if (diskSpecs != null) {
            relocateSpec.getDisk().addAll(diskSpecs);
        }
        VimPortType vimPort = connection.getVimPort();

        try {
            // The relocation runs as a vSphere task with high move priority, and the monitor
            // blocks until it finishes.
            ManagedObjectReference task = vimPort.relocateVMTask(vmRef, relocateSpec,
                    VirtualMachineMovePriority.HIGH_PRIORITY);
            VsphereTaskResultMonitor taskMonitor = new VsphereTaskResultMonitor(connection, task);
            MethodFault methodFault = taskMonitor.monitorTaskResultAfterDone();
            if (VerifyUtil.isEmpty(methodFault)) {
                logger.debug("migration succeed. vmMoId=%s, destDsMoId=%s", vmMoId, destDsMoId);
                return true;
            }
            // dealMigrateFault throws on every branch, so a fault never reaches the following
            // return.
            dealMigrateFault(vmMoId, destDsMoId, methodFault);
            return true;
        } catch (Exception ex) {
            // Codes already chosen by dealMigrateFault pass through; any other exception from
            // starting or watching the task becomes code 1073948947, the same code used for
            // MigrationFault and unlisted faults.
            if (ex instanceof LegoCheckedException) {
                throw (LegoCheckedException) ex;
            }
            logger.error("migration exception: %s, vmMoId=%s, destDsMoId=%s",
                    ExceptionUtil.getErrorMessage(ex), vmMoId, destDsMoId);
            throw new LegoCheckedException(1073948947L);
        }

    }

    /**
     * Maps the task fault to an error code by its type; the first matching instanceof wins, so the
     * order matters if one fault type extends another. NoDiskSpace also passes the datastore named
     * in the fault as a message argument.
     */
    private void dealMigrateFault(String vmMoId, String destDsMoId, MethodFault methodFault) {
        if (methodFault instanceof NoDiskSpace) {
            NoDiskSpace noDiskSpace = (NoDiskSpace) methodFault;
            logger.error("fault: NoDiskSpace, vmMoId=%s, destDsMoId=%s, datastore=%s", vmMoId,
                    destDsMoId, noDiskSpace.getDatastore());
            throw new LegoCheckedException(1073948951L,
                    new String[] { noDiskSpace.getDatastore() });
        } else if (methodFault instanceof VmConfigFault) {
            logger.error("fault: VmConfigFault, vmMoId=%s, destDsMoId=%s", vmMoId, destDsMoId);
            throw new LegoCheckedException(1073948885L);
        } else if (methodFault instanceof InsufficientResourcesFault) {
            logger.error("fault: InsufficientResourcesFault, vmMoId=%s, destDsMoId=%s", vmMoId,
                    destDsMoId);
            throw new LegoCheckedException(1073948880L);
        } else if (methodFault instanceof InvalidState) {
            logger.error("fault: InvalidState, vmMoId=%s, destDsMoId=%s", vmMoId, destDsMoId);
            throw new LegoCheckedException(1073948881L);
        } else if (methodFault instanceof MigrationFault) {
            logger.error("fault: MigrationFault, vmMoId=%s, destDsMoId=%s", vmMoId, destDsMoId);
            throw new LegoCheckedException(1073948947L);
        } else if (methodFault instanceof InvalidDatastore) {
            logger.error("fault: InvalidDatastore, vmMoId=%s, destDsMoId=%s", vmMoId, destDsMoId);
            throw new LegoCheckedException(1073948891L);
        } else {
            logger.error("unExcepted fault: %s, vmMoId=%s, destDsMoId=%s",
                    methodFault.getClass().getName(), vmMoId, destDsMoId);
            throw new LegoCheckedException(1073948947L);
        }
    }

}
