/*
 * Wraps vSphere datastore operations for a vCenter identified by its uuid. It lists datastores
 * with their backing disks and mount state, mounts, unmounts, creates and removes datastores on
 * hosts, and lists or deletes files through the datastore browser. Methods that call vCenter get a
 * VmwareConnection, either passed in or fetched from VmwareConnectionManager. They read
 * managed-object properties through GetMoPropsValueUtils or PropertyCollectorUtil, then call
 * VimPortType. Datastore objects built here carry a uuid of the form vcenterUuid:moRefValue, and
 * several methods split that uuid on the colon to get the moRef value back. File searches run as
 * vSphere tasks that are awaited before their result property is read.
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
import com.vmware.vim25.AlreadyExistsFaultMsg;
import com.vmware.vim25.ArrayOfDatastoreHostMount;
import com.vmware.vim25.ArrayOfHostDatastoreBrowserSearchResults;
import com.vmware.vim25.ArrayOfManagedObjectReference;
import com.vmware.vim25.DatastoreHostMount;
import com.vmware.vim25.DatastoreInfo;
import com.vmware.vim25.DatastoreSummary;
import com.vmware.vim25.DuplicateNameFaultMsg;
import com.vmware.vim25.FileInfo;
import com.vmware.vim25.FileQueryFlags;
import com.vmware.vim25.FolderFileInfo;
import com.vmware.vim25.HostConfigFaultFaultMsg;
import com.vmware.vim25.HostConfigManager;
import com.vmware.vim25.HostDatastoreBrowserSearchResults;
import com.vmware.vim25.HostDatastoreBrowserSearchSpec;
import com.vmware.vim25.HostMountInfo;
import com.vmware.vim25.HostMountMode;
import com.vmware.vim25.HostNasVolumeSpec;
import com.vmware.vim25.HostScsiDiskPartition;
import com.vmware.vim25.HostSystemPowerState;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.MethodFault;
import com.vmware.vim25.NasDatastoreInfo;
import com.vmware.vim25.NotFoundFaultMsg;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.ObjectSpec;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.PropertySpec;
import com.vmware.vim25.ResourceInUseFaultMsg;
import com.vmware.vim25.RuntimeFaultFaultMsg;
import com.vmware.vim25.TraversalSpec;
import com.vmware.vim25.VimPortType;
import com.vmware.vim25.VmfsDatastoreInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * DataStore相关例行接口
 */
public class DataStoreAction {
    private static Log logger = LogFactory.getInstance(DataStoreAction.class);
    /**
     * Prefix of SCSI disk names that is stripped to derive the WWN stored on disk info and
     * returned as LUN ids.
     */
    private static final String LUN_PREFIX = "naa.";
    /**
     * Property path on a Task object that holds the value the finished task produced; both file
     * searches read it after the task completes.
     */
    private static final String INFO_RESULT = "info.result";

    /**
     * 查询所有已经挂载的DataStore
     * 
     * @param vcenterUuid vCenter uuid
     * @return dataStore列表
     */
    public List<VsphereDataStore> queryAllMountedDataStores(String vcenterUuid) {

        // Reads every datastore under the root folder, then keeps only those whose chosen host
        // mount reports both accessible and mounted. Datastores without usable mount info have
        // both flags false, so they are dropped.
        List<VsphereDataStore> dataStores = queryAllDsWithoutValidate(vcenterUuid);

        return dataStores.stream().filter(dataStore -> dataStore.isAccessible() && dataStore.isMounted())
            .collect(Collectors.toList());
    }

    /**
     * 查询所有可用的DataStore
     * 
     * @param vcenterUuid vCenter uuid
     * @return dataStore列表
     */
    public List<VsphereDataStore> queryAllValidDataStores(String vcenterUuid) {

        List<VsphereDataStore> dataStores = queryAllDsWithoutValidate(vcenterUuid);

        // Keeps datastores for which getDataStoreFromQueryResult found a host mount carrying mount
        // info; the accessible and mounted flags play no part here.
        return dataStores.stream().filter(dataStore -> dataStore.isValid()).collect(Collectors.toList());
    }

    /**
     * 查询所有的DataStore，不做任何校验
     * 
     * @param vcenterUuid vCenter uuid
     * @return dataStore列表
     */
    public List<VsphereDataStore> queryAllDsWithoutValidate(String vcenterUuid) {
        logger.debug("Start to query all dataStore without validate in vCenter[%s].", vcenterUuid);

        // An empty uuid and a missing connection raise the same error code, so callers cannot tell
        // the two cases apart by code.
        if (VerifyUtil.isEmpty(vcenterUuid)) {
            logger.error("Start to query all dataStore without validate, but vCenter is null.");
            throw new LegoCheckedException(1073947393L);
        }

        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        if (null == conn) {
            logger.error("Start to query all dataStore without validate in vCenter[%s], but cannot get the connection.",
                vcenterUuid);
            throw new LegoCheckedException(1073947393L);
        }
        // Starting at the root folder makes the recursive view cover every datastore the
        // connection can see.
        ManagedObjectReference rootMor = conn.getServiceContent().getRootFolder();

        List<VsphereDataStore> result = queryDataStoreByContainer(rootMor, conn);
        return result;
    }

    /**
     * 根据容器节点查询DataStore
     * 
     * @param containerMor 容器节点
     * @param conn 连接上下文
     * @return DataStore 列表
     */
    public List<VsphereDataStore> queryDataStoreByContainer(ManagedObjectReference containerMor,
        VmwareConnection conn) {
        logger.debug("QueryDataStoreByContainer start");

        if (Objects.isNull(conn)) {
            throw new LegoCheckedException(1073947393L);
        }

        // The container view is limited to the Datastore type and is built recursively, so
        // datastores in nested folders below containerMor are included.
        List<String> dsList = new ArrayList<>();
        dsList.add("Datastore");
        ManagedObjectReference containerView =
            PropertyCollectorUtil.createContainerView(conn, containerMor, dsList, true);

        ObjectSpec oSpec = new ObjectSpec();
        oSpec.setObj(containerView);
        // Skip keeps the view object itself out of the results; only the objects reached through
        // the traversal come back.
        oSpec.setSkip(true);

        // The traversal follows the view's view property, which lists the datastores the container
        // view collected.
        TraversalSpec tSpec = PropertyCollectorUtil.createTraversalSpec("traverseEntities", "ContainerView", "view");
        oSpec.getSelectSet().add(tSpec);

        // These four properties are all that parseDataStore and getDatastoreHostMount read. A
        // property not listed here would be absent from every ObjectContent.
        List<String> pathSet = new ArrayList<>();
        pathSet.add("name");
        pathSet.add("summary");
        pathSet.add("info");
        pathSet.add("host");
        PropertySpec dsSpec = PropertyCollectorUtil.createPropertySpec("Datastore", pathSet);

        List<ObjectSpec> objectSet = new ArrayList<>();
        objectSet.add(oSpec);

        List<PropertySpec> propSet = new ArrayList<>();
        propSet.add(dsSpec);

        List<PropertyFilterSpec> filterSpecList = PropertyCollectorUtil.createPropertyFilterSpecList(objectSet, propSet);

        List<ObjectContent> queryResult = PropertyCollectorUtil.retrievePropertiesEx(conn, filterSpecList);
        // The view is destroyed after the results are in hand and before parsing, since parsing
        // uses only the retrieved content.
        VMAction.destroyContainerView(containerView, conn.getVimPort());
        return getDataStoreFromQueryResult(conn.getVcenterUuid(), queryResult);
    }

    /**
     * Turns each retrieved datastore into a VsphereDataStore and sets its valid, mounted and
     * accessible flags from one host mount chosen by getDatastoreHostMount. A datastore with no
     * host entries, or whose chosen entry lacks mount info, is still returned, with all three
     * flags false. An empty or null result gives an empty list.
     */
    private List<VsphereDataStore> getDataStoreFromQueryResult(String vcenterUuid, List<ObjectContent> queryResult) {
        List<VsphereDataStore> result = new ArrayList<VsphereDataStore>();
        if (VerifyUtil.isEmpty(queryResult)) {
            return result;
        }

        for (ObjectContent oc : queryResult) {
            VsphereDataStore ds = parseDataStore(oc, vcenterUuid);
            DatastoreHostMount hostMount = getDatastoreHostMount(oc);
            if (null != hostMount && null != hostMount.getMountInfo()) {
                HostMountInfo mountInfo = hostMount.getMountInfo();
                // Valid only means mount info was found. Mounted and accessible copy that one
                // host's state, so a datastore can be valid yet unmounted.
                ds.setValid(true);
                ds.setMounted(mountInfo.isMounted());
                ds.setAccessible(mountInfo.isAccessible());
            } else {
                ds.setValid(false);
                ds.setMounted(false);
                ds.setAccessible(false);
            }
            result.add(ds);
        }

        return result;
    }

    /**
     * 根据mo id获取datastore信息
     * 
     * @param vcenterUuid vcenter uuid
     * @param moIdList mo id 列表
     * @return ds信息
     */
    public List<VsphereDataStore> getDsByMoIds(String vcenterUuid, Set<String> moIdList) {
        logger.debug("getDsByMoIds start");

        List<VsphereDataStore> dsList = queryAllDsWithoutValidate(vcenterUuid);

        List<VsphereDataStore> retList = new ArrayList<>();
        for (VsphereDataStore ds : dsList) {
            // parseDataStore builds the uuid as vcenterUuid:moId, so index 1 gives the moId; for
            // example vc-1:datastore-12 gives datastore-12.
            String moId = ds.getUuid().split(":")[1];
            if (moIdList.contains(moId)) {
                retList.add(ds);
            }
            // Scanning stops once as many datastores have matched as ids were requested. An id
            // with no matching datastore makes the loop run to the end.
            if (retList.size() == moIdList.size()) {
                break;
            }

        }

        return retList;

    }

    /**
     * 根据URL获取DataStore信息
     * 
     * @param vcenterUuid vcenter uuid
     * @param urlList URL列表
     * @return ds信息
     */
    public List<VsphereDataStore> getDsByUrl(String vcenterUuid, Set<String> urlList) {
        logger.info("Get dataStores by url list[%s] in vCenter[%s].", urlList, vcenterUuid);
        List<VsphereDataStore> dsList = queryAllDsWithoutValidate(vcenterUuid);

        List<VsphereDataStore> retList = new ArrayList<>();
        for (VsphereDataStore ds : dsList) {
            String url = ds.getUrl();
            logger.debug("Get dataStore info: name[%s], url[%s].", ds.getName(), url);
            // Matches on the exact URL string taken from the datastore summary, with the same
            // early stop once every URL has a match.
            if (urlList.contains(url)) {
                retList.add(ds);
            }
            if (retList.size() == urlList.size()) {
                break;
            }

        }
        return retList;
    }

    /**
     * 检查该datastore是否被mount到所有的主机
     * 
     * @param vcenterUuid vcenter uuid
     * @param dsMoId ds mo id
     * @param hostSize 主机数量
     * @return true:表示成功，false:表示失败
     */
    public boolean isMountedToAllHosts(String vcenterUuid, String dsMoId, Integer hostSize) {
        logger.debug("Check if the dataStore was mounted to all hosts, dsMoId[%s], vCenter[%s]", dsMoId, vcenterUuid);
        boolean ret = false;

        if (VerifyUtil.isEmpty(dsMoId) || VerifyUtil.isEmpty(vcenterUuid)) {
            logger.error("the dsMoId[%s] or vCenter[%s] is empty.", dsMoId, vcenterUuid);
            throw new LegoCheckedException(1073947393L);
        }

        // The datastore reference is built directly from the moId, so nothing confirms the
        // datastore exists before its host property is read.
        ManagedObjectReference dsMor = new ManagedObjectReference();
        dsMor.setType("Datastore");
        dsMor.setValue(dsMoId);
        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        ArrayOfDatastoreHostMount mountedHosts = (ArrayOfDatastoreHostMount) GetMoPropsValueUtils.getInstance()
            .entityProps(conn, dsMor, new String[] {"host"}).get("host");
        // A null host property counts as not mounted rather than as an error.
        if (null == mountedHosts) {
            logger.error("mount hosts is null, dsMoId[%s], vCenter[%s]", dsMoId, vcenterUuid);
            return false;
        }

        // A hostSize of zero or less turns off the count check, leaving only the state of the
        // listed mounts to decide. With hostSize 3 and two mount entries, the method returns false
        // without looking at their state.
        List<DatastoreHostMount> mountedList = mountedHosts.getDatastoreHostMount();

        // 如果主机数量不匹配或不可访问或未挂载，表示未挂载上
        if ((hostSize > 0) && (mountedList.size() != hostSize)) {
            logger.error("the datastore host mount is not ready:hostSize=" + hostSize + " mountedList Size="
                + mountedList.size());
            return false;
        }

        // The loop stops at the first mount that is not both accessible and mounted, so counter
        // reaches the list size only when every entry is ready. An empty list gives 0 == 0 and
        // therefore true.
        int counter = 0;
        for (DatastoreHostMount mount : mountedList) {
            HostMountInfo info = mount.getMountInfo();
            logger.info("dsMoId=" + dsMoId + "host:" + mount.getKey().getValue() + " isAccessible="
                + info.isAccessible() + "isMounted=" + info.isMounted());

            if (info.isAccessible() && info.isMounted()) {
                counter++;
            } else {
                logger.info("datastore is not ready,dsMoId=" + dsMoId);
                break;
            }
        }

        if (counter == mountedList.size()) {
            ret = true;
        }

        return ret;
    }

    /**
     * Chooses the mount entry that stands for the datastore's state: the first entry that is
     * accessible and mounted, otherwise the first entry in the list. Returns null when the host
     * property is absent, of another type or empty. The fallback entry may have null mount info,
     * which the caller treats like having no entry.
     */
    private DatastoreHostMount getDatastoreHostMount(ObjectContent oc) {
        logger.debug("isValidDataStore start");

        Object obj = PropertyCollectorUtil.getPropertyByPath(oc, "host");
        if (null == obj || !(obj instanceof ArrayOfDatastoreHostMount)) {
            return null;
        }

        ArrayOfDatastoreHostMount host = (ArrayOfDatastoreHostMount) obj;
        List<DatastoreHostMount> hostMounts = host.getDatastoreHostMount();
        if (VerifyUtil.isEmpty(hostMounts)) {
            return null;
        }

        DatastoreHostMount result = null;
        for (DatastoreHostMount hostMount : hostMounts) {
            if (null != hostMount.getMountInfo()) {
                if (hostMount.getMountInfo().isAccessible() && hostMount.getMountInfo().isMounted()) {
                    result = hostMount;
                    break;
                }
            }
        }
        if (null == result) {
            result = hostMounts.stream().findFirst().get();
        }
        return result;
    }

    /**
     * Builds the datastore object and attaches disk children according to the kind of info. VMFS
     * datastores get one disk per named extent, NFS ones a single disk whose WWN is
     * remoteHost:remotePath, and any other kind a placeholder disk. The uuid has the form
     * vcenterUuid:moRefValue, which the lookup methods later split.
     */
    private VsphereDataStore parseDataStore(ObjectContent oc, String vCenterUuid) {
        logger.debug("parseDataStore start");

        VsphereDataStore ds = new VsphereDataStore();
        ds.setUuid(vCenterUuid + ":" + oc.getObj().getValue());
        ds.setName(PropertyCollectorUtil.getPropertyByPath(oc, "name", String.class));

        DatastoreSummary summary = PropertyCollectorUtil.getPropertyByPath(oc, "summary", DatastoreSummary.class);

        // Capacity, URL and volume type come straight from the summary; getDsByUrl matches on this
        // URL.
        ds.setCapacity(summary.getCapacity());
        ds.setUrl(summary.getUrl());
        ds.setVolumeType(summary.getType());

        Object info = PropertyCollectorUtil.getPropertyByPath(oc, "info");

        if (info instanceof VmfsDatastoreInfo) {
            VmfsDatastoreInfo vmfsInfo = (VmfsDatastoreInfo) info;
            generateDataStoreDiskInfoByVMFS(ds, vmfsInfo, vCenterUuid);
        } else if (info instanceof NasDatastoreInfo) {
            VsphereDataStoreDiskInfo disk = new VsphereDataStoreDiskInfo();
            NasDatastoreInfo nasDataStoreInfo = (NasDatastoreInfo) info;
            // For a NAS volume on host nas1 with path /exports/ds1, the WWN becomes
            // nas1:/exports/ds1. The disk uuid uses an NFSDISK tag plus the datastore moRef value,
            // which keeps it apart from SCSI disk uuids.
            String storagePathString = nasDataStoreInfo.getNas().getRemoteHost() + ":"
                + nasDataStoreInfo.getNas().getRemotePath();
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
            // The placeholder WWN embeds the datastore uuid, so placeholders of datastores with
            // different uuids get different WWNs.
            disk.setStorageWwn("UNKNOWN:" + ds.getUuid());
            disk.setUuid(vCenterUuid + ":UNKNOWNDISK:" + oc.getObj().getValue());
            disk.setParentMo(ds);
            ds.addChildMo(disk);
        }

        return ds;
    }

    /**
     * Adds one disk child for each VMFS extent that has a non-empty disk name; nameless extents
     * are skipped and a null extent list adds nothing. The parameter named ip receives the vCenter
     * uuid from parseDataStore, so disk uuids read vcenterUuid:diskName.
     */
    private void generateDataStoreDiskInfoByVMFS(VsphereDataStore ds, VmfsDatastoreInfo vmfsInfo, String ip) {
        logger.debug("generateDataStoreDiskInfoByVMFS start");

        List<HostScsiDiskPartition> extent = vmfsInfo.getVmfs().getExtent();
        if (null != extent) {
            for (HostScsiDiskPartition hostScsiDisk : extent) {
                if (null == hostScsiDisk.getDiskName() || hostScsiDisk.getDiskName().isEmpty()) {
                    continue;
                }
                VsphereDataStoreDiskInfo disk = new VsphereDataStoreDiskInfo();
                disk.setDiskName(hostScsiDisk.getDiskName());
                disk.setPartition(hostScsiDisk.getPartition());
                // replace removes every occurrence of the prefix, so naa.abc123 becomes abc123; a
                // name without the prefix is kept whole.
                disk.setStorageWwn(hostScsiDisk.getDiskName().replace(LUN_PREFIX, ""));
                disk.setUuid(ip + ":" + hostScsiDisk.getDiskName());
                disk.setParentMo(ds);
                ds.addChildMo(disk);
            }
        }
    }

    /**
     * 调用vcenter接口，刷新虚拟机上的datastore信息
     * 
     * @param vcenterUuid vcenter上下文连接信息
     * @param datastore 需要刷新的datastore信息
     * @return true表示成功，false 表示失败
     */
    public boolean refreshDatastore(String vcenterUuid, VsphereDataStore datastore) {
        // ret is never changed, so true is returned whenever control reaches the end; failures
        // surface through rethrowException instead.
        boolean ret = true;
        try {
            logger.debug("refreshDatastore:dsName=" + datastore.getName(), 90160758786988L);
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            // The moRef is resolved from the datastore's uuid by getMorByObjUuid with the
            // Datastore type.
            ManagedObjectReference datastoreMor =
                GetMoPropsValueUtils.getInstance().getMorByObjUuid(datastore.getUuid(), "Datastore");
            VimPortType vimPort = conn.getVimPort();
            vimPort.refreshDatastore(datastoreMor);
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "refreshDatastore failed:dsName" + datastore.getName(), -1L, null,
                logger);
        }
        return ret;
    }

    /**
     * 在计算资源下移除数据存储
     * 
     * @param vcenterUuid vcenter uuid
     * @param compResId 计算资源Id
     * @param datastoreId 数据存储ID
     */
    public void removeDsFromCompRes(String vcenterUuid, String compResId, String datastoreId) {
        logger.debug("Start to remove dataStore from compute resource: vCenter[%s], compResId[%s], dataStoreId[%s].",
            vcenterUuid, compResId, datastoreId);

        // The hosts of the compute resource are read first; a null host list logs an error and
        // returns without removing anything.
        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();
        ManagedObjectReference compResMor = util.getMorByObjUuid(compResId, "ComputeResource");
        ArrayOfManagedObjectReference hostMorList = (ArrayOfManagedObjectReference) util
            .entityProps(conn, compResMor, new String[] {"host"}).get("host");
        if (null == hostMorList) {
            logger.error("hostMorList is null,computeResource moID[%s].", compResId);
            return;
        }

        for (ManagedObjectReference hostMor : hostMorList.getManagedObjectReference()) {
            HostSystemPowerState state = (HostSystemPowerState) util
                .entityProps(conn, hostMor, new String[] {"summary.runtime.powerState"})
                .get("summary.runtime.powerState");
            // Only powered-on hosts are asked to remove the datastore, and hosts in any other
            // power state keep it. removeDatastore resolves the connection again for each host.
            if (HostSystemPowerState.POWERED_ON == state) {
                removeDatastore(vcenterUuid, hostMor.getValue(), datastoreId);
            }
        }

    }

    /**
     * 在主机下移除数据存储
     * 
     * @param vcenterUuid vcenter uuid
     * @param hostId 主机Id
     * @param datastoreId datastore ID
     */
    public void removeDatastore(String vcenterUuid, String hostId, String datastoreId) {

        try {
            logger.debug("Start to remove dataStore: vCenter[%s], hostId[%s], dataStoreId[%s].", vcenterUuid, hostId,
                datastoreId);

            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            VimPortType vimPort = conn.getVimPort();
            GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();

            ManagedObjectReference hostMor = util.getMorByObjUuid(hostId, "HostSystem");
            ManagedObjectReference dsMor = util.getMorByObjUuid(datastoreId, "Datastore");

            // The removal is skipped when the host no longer lists the datastore, so repeating a
            // removal returns quietly instead of failing.
            if (!isExistDatastore(conn, hostMor, dsMor)) {
                logger.debug("The dataStore is not existed.");
                return;
            }

            // Removal goes through the host's datastore system, read from the
            // configManager.datastoreSystem property of the host.
            ManagedObjectReference hostDsSystemMor = (ManagedObjectReference) util
                .entityProps(conn, hostMor, new String[] {"configManager.datastoreSystem"})
                .get("configManager.datastoreSystem");
            vimPort.removeDatastore(hostDsSystemMor, dsMor);
        } catch (HostConfigFaultFaultMsg e) {
            ExceptionUtil.rethrowException(e,
                "removeDatastore failed:dsUuid=" + datastoreId + " hostMoId=" + hostId,
                1073948153L, new String[0], logger);
        } catch (NotFoundFaultMsg e) {
            // A datastore that is gone by the time of the call is only logged, so not-found ends
            // the method normally. Other faults are rethrown, each with its own code.
            logger.info("removeDatastore:datastore has not found:dsUuid=" + datastoreId + " hostMoId=" + hostId
                + e.getLocalizedMessage(), 90160758786989L);
        } catch (ResourceInUseFaultMsg e) {
            ExceptionUtil.rethrowException(e,
                "removeDatastore failed:dsUuid=" + datastoreId + " hostMoId=" + hostId,
                1073948878L, new String[0], logger);
        } catch (RuntimeFaultFaultMsg e) {
            ExceptionUtil.rethrowException(e,
                "removeDatastore failed:dsUuid=" + datastoreId + " hostMoId=" + hostId,
                -1L, new String[0], logger);
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e,
                "removeDatastore failed:dsUuid=" + datastoreId + " hostMoId=" + hostId,
                -1L, null, logger);
        }

    }

    /**
     * 卸载Vmfs类型的DataStore
     * 
     * @param vcenterUuid vcenter上下文连接信息
     * @param datastore 需要卸载的datastore信息
     */
    public void unmountVmfsDatastore(String vcenterUuid, VsphereDataStore datastore) {
        // Loads the name and configManager of every host in the vCenter, then unmounts the VMFS
        // volume on each host whose name is in the datastore's host list. The volume uuid is read
        // again for every matching host. A datastore whose info is not VMFS makes
        // getVmfsVolumeUuid throw ClassCastException, which the catch passes to rethrowException.
        List<String> items = new ArrayList<>();
        items.add("name");
        items.add("configManager");
        try {
            logger.debug("unmountVmfsDatastore:vcenterUuid=" + vcenterUuid + " dsName=" + datastore.getName());
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            VimPortType vimPort = conn.getVimPort();
            Map<ManagedObjectReference, Map<String, Object>> propsMap =
                GetMoPropsValueUtils.getInstance().getDynamicProps(conn, "HostSystem", items);
            for (Map<String, Object> propMap : propsMap.values()) {
                // Hosts are matched by display name against datastore.getHosts(), not by moRef,
                // and a host with a null configManager is passed over.
                if (datastore.getHosts().contains((String) propMap.get("name"))) {
                    HostConfigManager hostCfgMgr = (HostConfigManager) propMap.get("configManager");
                    if (null != hostCfgMgr) {
                        // The volume is addressed by the VMFS volume uuid read from the datastore's
                        // info.
                        String volumeUuid = getVmfsVolumeUuid(conn, datastore);
                        vimPort.unmountVmfsVolume(hostCfgMgr.getStorageSystem(), volumeUuid);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "unmountVmfsDatastore failed:dsName=" + datastore.getName(), -1L, null,
                logger);
        }
    }

    /**
     * 挂载Vmfs类型的DataStore
     * 
     * @param vcenterUuid vcenter上下文连接信息
     * @param datastore 需要挂载的datastore信息
     */
    public void mountVmfsDatastore(String vcenterUuid, VsphereDataStore datastore) {
        // Same host selection by name as unmountVmfsDatastore, but mountVmfsVolume is called on
        // each matching host's storage system with the volume uuid.
        List<String> items = new ArrayList<>();
        items.add("name");
        items.add("configManager");
        try {

            logger.debug("mountVmfsDatastore:dsName=" + datastore.getName());
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            VimPortType vimPort = conn.getVimPort();
            Map<ManagedObjectReference, Map<String, Object>> propsMap =
                GetMoPropsValueUtils.getInstance().getDynamicProps(conn, "HostSystem", items);
            for (Map<String, Object> propMap : propsMap.values()) {
                if (datastore.getHosts().contains((String) propMap.get("name"))) {
                    HostConfigManager hostCfgMgr = (HostConfigManager) propMap.get("configManager");
                    if (null != hostCfgMgr) {
                        String volumeUuid = getVmfsVolumeUuid(conn, datastore);
                        vimPort.mountVmfsVolume(hostCfgMgr.getStorageSystem(), volumeUuid);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "mountVmfsDatastore failed:dsName=" + datastore.getName(), -1L, null,
                logger);
        }
    }

    /**
     * Reads the datastore's info property and returns the VMFS volume uuid from it. The cast
     * assumes a VMFS datastore, so NFS or other info raises ClassCastException.
     */
    private String getVmfsVolumeUuid(VmwareConnection conn, VsphereDataStore datastore) {
        GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();
        ManagedObjectReference dsMor = util.getMorByObjUuid(datastore.getUuid(), "Datastore");
        Object info = util.entityProps(conn, dsMor, new String[] {"info"}).get("info");
        return ((VmfsDatastoreInfo) info).getVmfs().getUuid();
    }

    /**
     * 通过uuid获取datastor的lun信息
     * 
     * @param vcenterUuid vCenter uuid
     * @param dsUuids UUID列表
     * @return Lun信息
     */
    public List<String> getLunFromDataStore(String vcenterUuid, List<String> dsUuids) {
        logger.debug("getLunFromDataStore start");
        List<String> result = new ArrayList<>();
        List<String> items = new ArrayList<>();
        items.add("name");
        items.add("info");
        items.add("summary");

        // An empty id list returns before any connection is fetched.
        if (VerifyUtil.isEmpty(dsUuids)) {
            return result;
        }

        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        Map<ManagedObjectReference, Map<String, Object>> propsMap =
            GetMoPropsValueUtils.getInstance().getDynamicProps(conn, "Datastore", items);
        // Every datastore is compared against every requested uuid; these are VMFS volume uuids,
        // not moIds, and compAndGetDsInfos returns disks only on a match. A uuid listed twice adds
        // its LUNs twice, and datastores without info are passed over.
        for (Map.Entry<ManagedObjectReference, Map<String, Object>> propMap : propsMap.entrySet()) {

            for (String dsUuid : dsUuids) {
                Object info = propMap.getValue().get("info");
                if (null == info) {
                    continue;
                }
                result.addAll(compAndGetDsInfos(info, dsUuid));
            }
        }

        return result;
    }

    /**
     * 通过MOID获取datastor的lun信息
     * 
     * @param vcenterUuid vCenter uuid
     * @param dsMoIds DataStoreMoIds列表
     * @return Lun信息
     */
    public List<String> getLunFromDsMoIds(String vcenterUuid, List<String> dsMoIds) {
        logger.debug("getLunFromDsMoIds start");
        List<String> result = new ArrayList<>();
        List<String> items = new ArrayList<>();
        items.add("name");
        items.add("info");
        items.add("summary");

        if (VerifyUtil.isEmpty(dsMoIds)) {
            return result;
        }

        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        Map<ManagedObjectReference, Map<String, Object>> propsMap =
            GetMoPropsValueUtils.getInstance().getDynamicProps(conn, "Datastore", items);
        // Datastores are selected here by moRef value, and all LUNs of each selected VMFS
        // datastore are added; non-VMFS datastores add nothing.
        for (Map.Entry<ManagedObjectReference, Map<String, Object>> propMap : propsMap.entrySet()) {

            String dsMoId = propMap.getKey().getValue();
            if (dsMoIds.contains(dsMoId)) {
                Object info = propMap.getValue().get("info");
                result.addAll(getLunInfoByDsMoId(info));
            }

        }

        return result;
    }

    /**
     * 通过虚拟机的moid获取datastor及对应主机的Id
     * 
     * @param vcenterUuid vCenter uuid
     * @param vmMoIds 虚拟机Id 列表
     * @return UUID,DsName,HostId
     */
    public Map<String, Map<String, Object>> getDsInfosByVm(String vcenterUuid, List<String> vmMoIds) {
        logger.debug("getDsInfosByVm start");
        Map<String, Map<String, Object>> result = new HashMap<>();
        List<String> items = new ArrayList<>();
        items.add("datastore");

        if (VerifyUtil.isEmpty(vmMoIds)) {
            return result;
        }

        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        Map<ManagedObjectReference, Map<String, Object>> propsMap =
            GetMoPropsValueUtils.getInstance().getDynamicProps(conn, "VirtualMachine", items);

        // For each requested VM, getVmDsInfos expands its datastore moRef list. putAll keys the
        // result by datastore moId, so a datastore shared by several VMs appears once.
        for (Map.Entry<ManagedObjectReference, Map<String, Object>> propMap : propsMap.entrySet()) {
            String vmMoId = propMap.getKey().getValue();
            if (vmMoIds.contains(vmMoId)) {
                Object info = propMap.getValue().get("datastore");
                if (null == info) {
                    continue;
                }
                result.putAll(getVmDsInfos(vcenterUuid, info));
            }
        }
        return result;
    }

    /**
     * Returns the LUN ids of a VMFS datastore only when its volume uuid equals dsUuid, otherwise
     * an empty list. Unlike generateDataStoreDiskInfoByVMFS, only a leading naa. is removed:
     * naa.abc123 gives abc123, and other names come back unchanged.
     */
    private List<String> compAndGetDsInfos(Object info, String dsUuid) {
        logger.debug("compAndGetDsInfos start");
        List<String> result = new ArrayList<>();
        if (info instanceof VmfsDatastoreInfo && dsUuid.equals(((VmfsDatastoreInfo) info).getVmfs().getUuid())) {
            VmfsDatastoreInfo vmfsInfo = (VmfsDatastoreInfo) info;
            List<HostScsiDiskPartition> scsiDisks = vmfsInfo.getVmfs().getExtent();
            if (!VerifyUtil.isEmpty(scsiDisks)) {
                for (HostScsiDiskPartition hostScsiDiskPartition : scsiDisks) {
                    String diskName = hostScsiDiskPartition.getDiskName();
                    result.add(diskName.startsWith(LUN_PREFIX) ? diskName.substring(LUN_PREFIX.length()) : diskName);
                }
            }
        }

        return result;
    }

    /**
     * Same LUN derivation as compAndGetDsInfos but without the uuid check, for any VMFS info;
     * other info types yield an empty list.
     */
    private List<String> getLunInfoByDsMoId(Object info) {
        logger.debug("getLunInfoByDsMoId start");
        List<String> result = new ArrayList<>();
        if (info instanceof VmfsDatastoreInfo) {
            VmfsDatastoreInfo vmfsInfo = (VmfsDatastoreInfo) info;
            List<HostScsiDiskPartition> scsiDisks = vmfsInfo.getVmfs().getExtent();
            if (!VerifyUtil.isEmpty(scsiDisks)) {
                for (HostScsiDiskPartition hostScsiDiskPartition : scsiDisks) {
                    String diskName = hostScsiDiskPartition.getDiskName();
                    result.add(diskName.startsWith(LUN_PREFIX) ? diskName.substring(LUN_PREFIX.length()) : diskName);
                }
            }
        }

        return result;
    }

    /**
     * Casts the VM's datastore property to a moRef array and makes one property read per datastore
     * through getDataStoreInfos. A datastore repeated in the array overwrites its own key.
     */
    private Map<String, Map<String, Object>> getVmDsInfos(String vcenterUuid, Object info) {
        logger.debug("getVmDsInfos start");
        Map<String, Map<String, Object>> result = new HashMap<>();
        ArrayOfManagedObjectReference dsInfos = (ArrayOfManagedObjectReference) info;
        for (ManagedObjectReference mor : dsInfos.getManagedObjectReference()) {
            String dsMoId = mor.getValue();
            result.put(dsMoId, getDataStoreInfos(vcenterUuid, dsMoId));
        }

        return result;
    }

    /**
     * Builds a map with name, host and uuid for one datastore. host is the moId of the entry that
     * getElementFromCollection picks from the mount list, and is left out when the datastore has
     * no host property. uuid is the VMFS volume uuid, or the literal UNKNOWN for any other
     * datastore type.
     */
    private Map<String, Object> getDataStoreInfos(String vcenterUuid, String dsMoId) {
        logger.debug("getDataStoreInfos start");
        Map<String, Object> result = new HashMap<>();
        ManagedObjectReference mor = new ManagedObjectReference();
        mor.setType("Datastore");
        mor.setValue(dsMoId);

        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();
        Map<String, Object> map =
            util.entityProps(conn, mor, new String[] {"name", "host", "info"});
        result.put("name", map.get("name"));

        VirtualizationCommonUtil commonUtil = VirtualizationCommonUtil.getInstance();
        ArrayOfDatastoreHostMount host = (ArrayOfDatastoreHostMount) map.get("host");
        if (null != host) {
            DatastoreHostMount mnt =
                (DatastoreHostMount) commonUtil.getElementFromCollection(host.getDatastoreHostMount());
            result.put("host", mnt.getKey().getValue());
        }

        Object info = map.get("info");
        if (info instanceof VmfsDatastoreInfo) {
            VmfsDatastoreInfo vmfsInfo = (VmfsDatastoreInfo) info;
            result.put("uuid", vmfsInfo.getVmfs().getUuid());
        } else {
            result.put("uuid", "UNKNOWN");
        }

        return result;
    }

    /**
     * 查询DataStore{V2}已经挂载的主机的MoId集合
     * 
     * @param vcenterUuid vCenter uuid
     * @param data DataStore信息
     * @return DataStore{V2}挂载的主机的MoId集合
     */
    public Set<String> getDataStoreMountHostMoId(String vcenterUuid, VsphereDataStore data) {
        logger.debug("getDataStoreMountHostMoId start");
        Set<String> hostMoId = new HashSet<>();
        List<String> dsItems = new ArrayList<>();
        dsItems.add("host");
        ArrayOfDatastoreHostMount dsHostMount = null;

        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        Map<ManagedObjectReference, Map<String, Object>> dsDynamicProps =
            GetMoPropsValueUtils.getInstance().getDynamicProps(conn, "Datastore", dsItems);
        // Reads the host property of every datastore and keeps the one whose moRef value matches
        // the moId part of data's uuid; when none matches, an empty set is returned.
        for (Map.Entry<ManagedObjectReference, Map<String, Object>> dsPropEntry : dsDynamicProps.entrySet()) {
            if (dsPropEntry.getKey().getValue().equals(data.getUuid().split(":")[1])) {
                dsHostMount = (ArrayOfDatastoreHostMount) dsPropEntry.getValue().get("host");
            }
        }

        if (null == dsHostMount) {
            return hostMoId;
        }
        List<DatastoreHostMount> hostMounts = dsHostMount.getDatastoreHostMount();
        // Every mount entry is included, whatever its mounted or accessible state.
        for (DatastoreHostMount hostMount : hostMounts) {
            hostMoId.add(hostMount.getKey().getValue());
        }
        return hostMoId;
    }

    /**
     * 为计算资源下的所有主机挂载NAS类型DataStore,返回最后挂载成功的DataStoreMor,没有的话需要重新创建后挂载
     * 
     * @param vcenterUuid vcenter Uuid
     * @param compResId 计算资源ID
     * @param nasStorageIp NAS存储Ip
     * @param sharePath NAS存储路径
     * @param dsName dataStore名称
     * @return 数据存储ID
     */
    public ManagedObjectReference createNasDatastoreForCompRes(String vcenterUuid, String compResId,
        String nasStorageIp, String sharePath, String dsName) {
        logger.debug("createNasDatastoreForCompRes start");

        GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();
        ManagedObjectReference compResMor =
            util.getMorByObjUuid(compResId, "ComputeResource");
        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        ArrayOfManagedObjectReference hostArray = (ArrayOfManagedObjectReference) util
            .entityProps(conn, compResMor, new String[] {"host"}).get("host");
        // A compute resource without a host property is an error here, whereas removeDsFromCompRes
        // returns quietly in the same case.
        if (null == hostArray) {
            logger.error("hostArray is null,compResId=" + compResId);
            throw new LegoCheckedException(1073947393L);
        }

        // dsMor ends up holding the result for the last powered-on host handled, and null if no
        // host is powered on. For hosts A on, B off and C on, the value from C is returned.
        ManagedObjectReference dsMor = null;
        for (ManagedObjectReference hostMor : hostArray.getManagedObjectReference()) {
            HostSystemPowerState state = (HostSystemPowerState) util
                .entityProps(conn, hostMor, new String[] {"summary.runtime.powerState"})
                .get("summary.runtime.powerState");
            if (HostSystemPowerState.POWERED_ON == state) {
                // An existing NAS datastore with the same remote host and path is reused instead of
                // creating a duplicate on that host.
                ManagedObjectReference tempDsMor = findNasDatastore(conn, hostMor, sharePath);
                // findNasDatastore matches on path alone, so the remote host is compared here. A
                // same-path datastore served by a different NAS host leads to creation instead of
                // reuse.
                if (VerifyUtil.isEmpty(tempDsMor)
                    || !Objects.equals(nasStorageIp, getNasRemoteHost(conn, tempDsMor))) {
                    dsMor = createNasDatastore(vcenterUuid, hostMor.getValue(), nasStorageIp, sharePath, dsName);
                } else {
                    dsMor = tempDsMor;
                }
            }
        }
        return dsMor;
    }

    /**
     * Returns the remote NAS host of a datastore; the cast relies on findNasDatastore returning
     * only NAS datastores.
     */
    private String getNasRemoteHost(VmwareConnection conn, ManagedObjectReference dsMor) {
        Object info = GetMoPropsValueUtils.getInstance().entityProps(conn, dsMor, new String[] {"info"}).get("info");
        return ((NasDatastoreInfo) info).getNas().getRemoteHost();
    }

    /**
     * Returns the first datastore of the host whose NAS remote path equals sharePath exactly.
     * Returns null when the host has no datastore property or nothing matches. Each datastore's
     * info is read with a separate property call.
     */
    private ManagedObjectReference findNasDatastore(VmwareConnection conn, ManagedObjectReference hostMor,
        String sharePath) {
        logger.debug("findNasDatastore start");
        GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();
        ArrayOfManagedObjectReference dsArray = (ArrayOfManagedObjectReference) util
            .entityProps(conn, hostMor, new String[] {"datastore"})
            .get("datastore");
        if (null == dsArray) {
            logger.error("hostArray is null,hostMoId=" + hostMor.getValue());
            return null;
        }

        for (ManagedObjectReference dsMor : dsArray.getManagedObjectReference()) {
            DatastoreInfo info = (DatastoreInfo) util.entityProps(conn, dsMor, new String[] {"info"}).get("info");
            if (info instanceof NasDatastoreInfo) {
                String realPath = ((NasDatastoreInfo) info).getNas().getRemotePath();
                if (realPath.equals(sharePath)) {
                    return dsMor;
                }
            }
        }
        return null;
    }

    /**
     * True when the host's datastore list holds a moRef with the same value as dsMor; the type is
     * not compared. A host without a datastore property counts as not having the datastore.
     */
    private boolean isExistDatastore(VmwareConnection conn, ManagedObjectReference hostMor,
        ManagedObjectReference dsMor) {
        logger.debug("isExistDatastore start");
        GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();
        ArrayOfManagedObjectReference dsArray = (ArrayOfManagedObjectReference) util
            .entityProps(conn, hostMor, new String[] {"datastore"})
            .get("datastore");
        if (null == dsArray) {
            logger.error("hostArray is null,hostMoId=" + hostMor.getValue());
            return false;
        }

        for (ManagedObjectReference tempDsMor : dsArray.getManagedObjectReference()) {
            if (tempDsMor.getValue().equals(dsMor.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 在主机上创建NAS类型的数据存储
     * 
     * @param vcenterUuid vcenter uuid
     * @param hostUuid 主机Uuid
     * @param nasStorageIp NAS存储ip
     * @param sharePath NAS存储路径
     * @param dsName 名称
     * @return 数据存储ID
     */
    public ManagedObjectReference createNasDatastore(String vcenterUuid, String hostUuid, String nasStorageIp,
        String sharePath, String dsName) {

        logger.debug("createNasDatastore:dsName=" + dsName + " vcenterUuid=" + vcenterUuid + " hostUuid=" + hostUuid
            + " nasStorageIp=" + nasStorageIp + " sharePath=" + sharePath);

        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();
        ManagedObjectReference hostMor = util.getMorByObjUuid(hostUuid, "HostSystem");
        ManagedObjectReference datastoreSystemMor = (ManagedObjectReference) util
            .entityProps(conn, hostMor, new String[] {"configManager.datastoreSystem"})
            .get("configManager.datastoreSystem");

        // The NFS mount is read-write, and dsName becomes the local path, which is the name the
        // new datastore shows in vCenter.
        HostNasVolumeSpec spec = new HostNasVolumeSpec();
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
     * 列举dataStore下所有文件
     * 
     * @param vcenterUuid vCenter的Uuid
     * @param dsMoId DataStore对应的moId
     * @param dataStoreName DataStore名称
     * @return 路径下所有文件
     */
    public List<String> listDatastoreFiles(String vcenterUuid, String dsMoId, String dataStoreName) {
        logger.debug("List dataStore files: vCenter[%s], dsMoId[%s], dataStoreName[%s].", vcenterUuid, dsMoId,
            dataStoreName);

        // All three parameters are required; an empty one fails with -1 before any vCenter call.
        if (VerifyUtil.isEmpty(vcenterUuid) || VerifyUtil.isEmpty(dsMoId) || VerifyUtil.isEmpty(dataStoreName)) {
            logger.error("List dataStore files, but parameter is empty: vCenter[%s], dsMoId[%s], dataStoreName[%s].",
                vcenterUuid, dsMoId, dataStoreName);
            throw new LegoCheckedException(-1L);
        }

        try {
            // The browser reference is derived from the datastore moId by adding the
            // datastoreBrowser- prefix and resolving it as a HostDatastoreBrowser.
            ManagedObjectReference dsMor = GetMoPropsValueUtils.getInstance()
                .getMorByObjUuid("datastoreBrowser-" + dsMoId, "HostDatastoreBrowser");
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            HostDatastoreBrowserSearchSpec searchSpec = new HostDatastoreBrowserSearchSpec();
            // Only file type details are requested, which lets FolderFileInfo entries be told
            // apart from files; size, owner and modification time are not needed for paths.
            FileQueryFlags queryFlags = new FileQueryFlags();
            queryFlags.setFileOwner(false);
            queryFlags.setFileSize(false);
            queryFlags.setFileType(true);
            queryFlags.setModification(false);
            searchSpec.setDetails(queryFlags);
            searchSpec.setSearchCaseInsensitive(false);
            searchSpec.setSortFoldersFirst(false);
            // The * pattern matches every entry, so nothing is filtered by name.
            searchSpec.getMatchPattern().add("*");

            // The search starts at the datastore root, written as the name in square brackets, for
            // example [ds1].
            return searchFile(dsMor, conn, searchSpec, "[" + dataStoreName + "]");
        } catch (LegoCheckedException e) {
            logger.error("listDatastoreFile error. dataStore name: " + dataStoreName);
            throw e;
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "listDatastoreFile error. dataStore name: " + dataStoreName, -1L,
                null, logger);
        }
        // Reached only if rethrowException returns without throwing, in which case an empty list
        // is returned.
        return Collections.emptyList();
    }

    /**
     * 获取BrownSearchPath路径下文件信息
     * 
     * @param dsMor DataStore的Mor
     * @param conn 连接句柄
     * @param searchSpec 查询过滤条件
     * @param searchPath 查询路径
     * @return 查询的文件全路径list
     */
    private List<String> searchFile(ManagedObjectReference dsMor, VmwareConnection conn,
        HostDatastoreBrowserSearchSpec searchSpec, String searchPath) {
        // Starts an asynchronous search of one folder, waits for the task, reads the task's
        // result, and expands folder entries through searchFileInFolder.
        List<String> fullFilePaths = new ArrayList<>();
        String[] props = {INFO_RESULT};
        ManagedObjectReference opTask = null;
        try {
            opTask = conn.getVimPort().searchDatastoreTask(dsMor, searchPath, searchSpec);
        } catch (LegoCheckedException e) {
            logger.error("searchFile error. ");
            throw e;
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "searchFile error. ", -1L, null, logger);
        }
        // The task must be finished before info.result is read; any fault the task reports becomes
        // error 3145729.
        MethodFault fault = new VsphereTaskResultMonitor(conn, opTask).monitorTaskResultAfterDone();
        if (!VerifyUtil.isEmpty(fault)) {
            logger.error("search file error.");
            throw new LegoCheckedException(3145729L);
        }
        // For searchDatastoreTask the result is a single HostDatastoreBrowserSearchResults for the
        // searched folder.
        Map<String, Object> propsMap = GetMoPropsValueUtils.getInstance().entityProps(conn, opTask, props);
        HostDatastoreBrowserSearchResults searchResults =
            (HostDatastoreBrowserSearchResults) propsMap.get(INFO_RESULT);
        if (VerifyUtil.isEmpty(searchResults)) {
            // 查询结果为空直接返回
            return fullFilePaths;
        }
        List<FileInfo> fileInfos = searchResults.getFile();
        if (VerifyUtil.isEmpty(fileInfos)) {
            // 查询结果为空直接返回
            return fullFilePaths;
        }
        for (FileInfo fileInfo : fileInfos) {
            if (FolderFileInfo.class.isInstance(fileInfo)) {
                // A folder entry is expanded by a subfolder search on searchPath plus its name;
                // for example [ds1] and vm1 give [ds1]vm1.
                fullFilePaths.addAll(searchFileInFolder(dsMor, conn, searchSpec, searchPath + fileInfo.getPath()));
            } else {
                // Root-level files are recorded with the "[name]" prefix, while nested files carry
                // their full folder path.
                fullFilePaths.add(searchPath + fileInfo.getPath());
            }
        }
        return fullFilePaths;
    }

    /**
     * Runs searchDatastoreSubFoldersTask on one folder, waits for it as searchFile does, and
     * returns the paths of all non-folder entries. The task result is an array with one result per
     * folder visited. Each entry's path is joined to its own result's folder path, and folder
     * entries start another call of this method on that joined path.
     */
    private List<String> searchFileInFolder(ManagedObjectReference dsMor, VmwareConnection conn,
        HostDatastoreBrowserSearchSpec searchSpec, String searchPath) {
        String[] props = {INFO_RESULT};
        List<String> fullFilePaths = new ArrayList<>();
        ManagedObjectReference opTask = null;
        try {
            // searchDatastoreSubFoldersTask searches the given folder and its subfolders and
            // reports one result per folder.
            opTask = conn.getVimPort().searchDatastoreSubFoldersTask(dsMor, searchPath, searchSpec);
        } catch (LegoCheckedException e) {
            logger.error("searchFileInFolder error. ");
            throw e;
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "searchFileInFolder error. ", -1L, null, logger);
        }
        // Any task fault raises the same error 3145729 as searchFile.
        MethodFault fault = new VsphereTaskResultMonitor(conn, opTask).monitorTaskResultAfterDone();
        if (!VerifyUtil.isEmpty(fault)) {
            logger.error("search file error.");
            throw new LegoCheckedException(3145729L);
        }
        Map<String, Object> subPropsMap = GetMoPropsValueUtils.getInstance().entityProps(conn, opTask, props);
        ArrayOfHostDatastoreBrowserSearchResults subSearchResults =
            (ArrayOfHostDatastoreBrowserSearchResults) subPropsMap.get(INFO_RESULT);
        if (VerifyUtil.isEmpty(subSearchResults)) {
            // 查询结果为空直接返回
            return fullFilePaths;
        }

        List<HostDatastoreBrowserSearchResults> subSearchFileResults =
            subSearchResults.getHostDatastoreBrowserSearchResults();
        if (VerifyUtil.isEmpty(subSearchFileResults)) {
            // 查询结果为空直接返回
            return fullFilePaths;
        }
        // Results with no files are skipped, so empty folders contribute no paths.
        for (HostDatastoreBrowserSearchResults subSearchResult : subSearchFileResults) {
            List<FileInfo> subFileInfos = subSearchResult.getFile();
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
     * 删除数据存储下待删除文件
     * 
     * @param vcenterUuid vCenter的Uuid
     * @param dsMoId DataStore对应的moId
     * @param deletePaths 待删除文件列表
     */
    public void deleteDatastoreFiles(String vcenterUuid, String dsMoId, Set<String> deletePaths) {
        logger.debug("Delete dataStore files: vCenter[%s], dsMoId[%s], deletePaths[%s].", vcenterUuid, dsMoId,
            deletePaths);

        // The vCenter uuid and moId are required. An empty path set is only logged and returns
        // before the browser or connection is resolved.
        if (VerifyUtil.isEmpty(vcenterUuid) || VerifyUtil.isEmpty(dsMoId)) {
            logger.error("Delete dataStore files, but parameter is empty: vCenter[%s], dsMoId[%s].", vcenterUuid,
                dsMoId);
            throw new LegoCheckedException(-1L);
        }

        if (VerifyUtil.isEmpty(deletePaths)) {
            logger.info("deletePaths empty.");
            return;
        }

        ManagedObjectReference dsMor = GetMoPropsValueUtils.getInstance().getMorByObjUuid(
            "datastoreBrowser-" + dsMoId,
            "HostDatastoreBrowser");
        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        VimPortType vimPortType = conn.getVimPort();
        try {
            // Paths are deleted one at a time in the set's iteration order. The catch sits outside
            // the loop, so the first failing call ends it and later paths are left in place.
            for (String path : deletePaths) {
                vimPortType.deleteFile(dsMor, path);
            }
        } catch (LegoCheckedException e) {
            logger.error("deleteDatastoreFiles error. ");
            throw e;
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "deleteDatastoreFiles error.", -1L, null, logger);
        }
    }

    /**
     * 查询数据存储是否还挂载在目标主机上
     * 
     * @param vcenterUuid vCenter的Uuid
     * @param dsMoId DataStore对应的moId
     * @param hostMoId 主机对应的moId
     * @return true:挂载; false:未挂载
     */
    public boolean isMountedToHost(String vcenterUuid, String dsMoId, String hostMoId) {
        logger.debug("Check if the dataStore was mounted to host: vCenter[%s], dsMoId[%s], hostMoId[%s].", vcenterUuid,
            dsMoId, hostMoId);

        if (VerifyUtil.isEmpty(dsMoId) || VerifyUtil.isEmpty(vcenterUuid) || VerifyUtil.isEmpty(hostMoId)) {
            logger.error("Check dataSotre was mounted to host, parameter is empty: vCenter[%s], dsMoId[%s], "
                + "hostMoId[%s].", vcenterUuid, dsMoId, hostMoId);
            throw new LegoCheckedException(1073947393L);
        }

        ManagedObjectReference dsMor = new ManagedObjectReference();
        dsMor.setType("Datastore");
        dsMor.setValue(dsMoId);
        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        ArrayOfDatastoreHostMount mountedHosts = (ArrayOfDatastoreHostMount) GetMoPropsValueUtils.getInstance()
            .entityProps(conn, dsMor, new String[] {"host"}).get("host");
        if (null == mountedHosts) {
            logger.error("mount hosts is null: dsMoId[%s].", dsMoId);
            return false;
        }
        List<DatastoreHostMount> mountedList = mountedHosts.getDatastoreHostMount();

        // Only the entry whose key matches hostMoId counts. The method returns true when that
        // entry is both accessible and mounted, and false when it is not or when the host has no
        // entry.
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
     * 判断数据存储是否待被加载
     * 
     * @param vcenterUuid vcenter的身份标识
     * @param datastore Datastore对象
     * @param targetWwns 匹配的WWN集合
     * @return 是否需要加载
     */
    public boolean isNeedMount(String vcenterUuid, VsphereDataStore datastore, Set<String> targetWwns) {
        // The moId from the datastore uuid selects the datastore whose LUN ids are compared, and
        // every LUN must be in targetWwns. LUNs a and b against targets a, b and c give true,
        // while a and d give false. A datastore without LUNs, such as NFS, gives false.
        List<String> uuidList = new ArrayList<>();
        uuidList.add(datastore.getUuid().split(":")[1]);

        List<String> datastoreWwns = getLunFromDsMoIds(vcenterUuid, uuidList);
        if (VerifyUtil.isEmpty(datastoreWwns)) {
            return false;
        }
        for (String datastoreWwn : datastoreWwns) {
            if (!targetWwns.contains(datastoreWwn)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 过滤DataStore
     * 
     * @param vcenterUuid vcenter的身份标识
     * @param datastores DataStore集合
     * @param resources 需要加载的存储资源
     * @return 符合条件的集合
     */
    public List<VsphereDataStore> filterDatastores(String vcenterUuid, List<VsphereDataStore> datastores,
        List<StorageResource> resources) {
        // With no resources nothing can match, so an empty list is returned without contacting
        // vCenter.
        if (VerifyUtil.isEmpty(resources)) {
            return new ArrayList<>();
        }
        // Target WWNs come from each resource's identifier. Each datastore is then checked with
        // isNeedMount, which reads properties of all datastores on every call.
        Set<String> targetWwns = resources.stream().map(resource -> resource.getResourceIndentifier())
            .collect(Collectors.toSet());
        return datastores.stream().filter(dataStore -> isNeedMount(vcenterUuid, dataStore, targetWwns))
            .collect(Collectors.toList());
    }

    /**
     * Reports whether the two lists have the same length. The name sets are only logged and do not
     * affect the result, so equal-sized lists with different names still give true.
     */
    public boolean compareDatastore(List<VsphereDataStore> dataStores, List<VsphereDataStore> newDatastores) {
        Set<String> oldNames = dataStores.stream().map(dataStore -> dataStore.getName()).collect(Collectors.toSet());
        Set<String> newNames = newDatastores.stream().map(dataStore -> dataStore.getName()).collect(Collectors.toSet());
        logger.info("old datastore names:" + oldNames);
        logger.info("new datastore names:" + newNames);
        if (newDatastores.size() != dataStores.size()) {
            logger.error("datastore size is not match.");
            return false;
        }

        return true;
    }
}
