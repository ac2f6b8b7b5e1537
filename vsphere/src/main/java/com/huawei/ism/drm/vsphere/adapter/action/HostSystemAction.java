/*
 * Performs vSphere host operations through a VmwareConnection looked up by vCenter UUID. It
 * discovers hosts into VsphereHostSystem models, rescans HBAs and VMFS, mounts and unmounts VMFS
 * datastores, attaches and detaches SCSI LUNs across a host's compute resource, and resolves
 * unresolved VMFS volumes by resignature. Most operations first read a host's configManager
 * through GetMoPropsValueUtils, then call the storage or datastore system it names on the
 * VimPortType. No instance fields exist; the only static data are the logger and the retry
 * constants. Server faults become LegoCheckedException with a numeric code, either thrown directly
 * or passed through ExceptionUtil.rethrowException.
 */
package com.huawei.ism.drm.vsphere.adapter.action;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.adapter.action.util.VsphereTaskResultMonitor;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.discovery.util.PropertyCollectorUtil;
import com.huawei.ism.drm.vsphere.discovery.util.VsphereEnumParse;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereComputeResource;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;
import com.huawei.ism.drm.vsphere.sdk.model.VspherePhysicalStorageDevice;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.CommonUtil;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.LegoConfig;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.ArrayOfDatastoreHostMount;
import com.huawei.vmware.vim25.ArrayOfManagedObjectReference;
import com.huawei.vmware.vim25.ArrayOfScsiLun;
import com.huawei.vmware.vim25.ConfigTarget;
import com.huawei.vmware.vim25.DatastoreHostMount;
import com.huawei.vmware.vim25.DatastoreSummary;
import com.huawei.vmware.vim25.HostConfigFaultFaultMsg;
import com.huawei.vmware.vim25.HostConfigManager;
import com.huawei.vmware.vim25.HostFibreChannelHba;
import com.huawei.vmware.vim25.HostHostBusAdapter;
import com.huawei.vmware.vim25.HostInternetScsiHba;
import com.huawei.vmware.vim25.HostResignatureRescanResult;
import com.huawei.vmware.vim25.HostScsiDisk;
import com.huawei.vmware.vim25.HostSystemPowerState;
import com.huawei.vmware.vim25.HostUnresolvedVmfsExtent;
import com.huawei.vmware.vim25.HostUnresolvedVmfsResignatureSpec;
import com.huawei.vmware.vim25.HostUnresolvedVmfsResolutionResult;
import com.huawei.vmware.vim25.HostUnresolvedVmfsResolutionSpec;
import com.huawei.vmware.vim25.HostUnresolvedVmfsVolume;
import com.huawei.vmware.vim25.HostVirtualNic;
import com.huawei.vmware.vim25.InvalidStateFaultMsg;
import com.huawei.vmware.vim25.ManagedEntityStatus;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.MethodFault;
import com.huawei.vmware.vim25.NetworkSummary;
import com.huawei.vmware.vim25.NotFoundFaultMsg;
import com.huawei.vmware.vim25.ObjectContent;
import com.huawei.vmware.vim25.ObjectSpec;
import com.huawei.vmware.vim25.PropertyFilterSpec;
import com.huawei.vmware.vim25.PropertySpec;
import com.huawei.vmware.vim25.ResourceInUseFaultMsg;
import com.huawei.vmware.vim25.RuntimeFaultFaultMsg;
import com.huawei.vmware.vim25.ScsiLun;
import com.huawei.vmware.vim25.TraversalSpec;
import com.huawei.vmware.vim25.VimPortType;
import com.huawei.vmware.vim25.VirtualMachineNetworkInfo;
import com.huawei.vmware.vim25.VmfsDatastoreInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class HostSystemAction {
    /**
     * Shared static logger; the class keeps no other state between calls.
     */
    private static Log logger = LogFactory.getInstance(HostSystemAction.class);
    
    /**
     * Config key read by unmountDataStoreByUuid for how many failed unmount passes are retried;
     * when the key is absent, LegoConfig gives the default of 3.
     */
    private static final String UMOUNT_DATASTORE_RETRYTIMES_KEY = "vmware.umount.datastore.retrytimes";
    
    /** 睡眠时间 */
    private static final int SLEEP_TIME = 30 * 1000;
    
    /** 最大重试次数 */
    private static final int MAX_RETRY = 10;
    
    /**
     * Returns every host under the vCenter root folder; a connection that cannot be found raises
     * LegoCheckedException instead of returning an empty list.
     */
    public List<VsphereHostSystem> queryAllHosts(final String vcenterUuid)
    {
        logger.debug("Query all hosts in vCenter[%s].", vcenterUuid);
        
        VmwareConnection conn =
            VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        
        // Checked here because the root folder is read from the connection's service content on
        // the next step.
        if(null == conn)
        {
            logger.error("Query all hosts in vCenter[%s], but connection is null.", vcenterUuid);
            throw new LegoCheckedException(1073947393L);
        }
        
        List<VsphereHostSystem> result =
            queryHostsByContainer(conn.getServiceContent().getRootFolder(), conn);
        return result;
    }
    
    /**
     * Same as the UUID overload but takes a connection already in hand; both delegate to
     * queryHostsByContainer with the root folder, so the search covers the whole inventory.
     */
    public List<VsphereHostSystem> queryAllHosts(VmwareConnection conn)
    {
        logger.debug("queryAllHosts start");
        
        if(null == conn)
        {
            logger.error("Query all hosts, but connection is null.");
            throw new LegoCheckedException(1073947393L);
        }
        
        List<VsphereHostSystem> result =
            queryHostsByContainer(conn.getServiceContent().getRootFolder(), conn);
        return result;
    }
    
    /**
     * Collects HostSystem objects below containerMor with one property-collector round trip and
     * turns each into a VsphereHostSystem. A container view is created, traversed through its
     * "view" property and queried for the listed paths, then destroyed before parsing. Hosts whose
     * parsing fails come back as null from parseHostSystem and are left out, so the list can be
     * shorter than the number of hosts found.
     */
    public List<VsphereHostSystem> queryHostsByContainer(final ManagedObjectReference containerMor,
        VmwareConnection conn)
    {
        logger.debug("QueryHostsByContainer start");
        if (Objects.isNull(conn)) {
            logger.error("Query all hosts by container[%s], but connection is null.",
                containerMor != null ? containerMor.getValue() : "unknown");
            throw new LegoCheckedException(1073947393L);
        }
        
        List<String> hostList = new ArrayList<String>();
        hostList.add("HostSystem");
        
        // The last argument true makes the view recursive, so hosts inside nested folders and
        // clusters are included, not only direct children of containerMor.
        ManagedObjectReference containerView =
            PropertyCollectorUtil.createContainerView(conn, containerMor, hostList, true);
        
        ObjectSpec oSpec = new ObjectSpec();
        oSpec.setObj(containerView);
        // Skips the view object itself; only the HostSystem objects reached through the traversal
        // spec appear in the result.
        oSpec.setSkip(true);
        
        TraversalSpec tSpec = PropertyCollectorUtil.createTraversalSpec("traverseEntities",
            "ContainerView", "view");
        oSpec.getSelectSet().add(tSpec);
        
        // Every path read by parseHostSystem and getHostIpAddresses must be listed here; a path
        // left out is simply absent from the ObjectContent.
        List<String> pathSet = new ArrayList<String>();
        pathSet.add("name");
        pathSet.add("summary.managementServerIp");
        pathSet.add("summary.overallStatus");
        pathSet.add("summary.config.product.fullName");
        pathSet.add("summary.config.product.osType");
        pathSet.add("summary.config.product.version");
        pathSet.add("runtime.powerState");
        pathSet.add("parent");
        pathSet.add("config.storageDevice.scsiLun");
        pathSet.add("config.network.vnic");
        pathSet.add("config.storageDevice.hostBusAdapter");
        
        PropertySpec hostSpec =
            PropertyCollectorUtil.createPropertySpec("HostSystem", pathSet);
        
        List<ObjectSpec> objectSet = new ArrayList<ObjectSpec>();
        objectSet.add(oSpec);
        
        List<PropertySpec> propSet = new ArrayList<PropertySpec>();
        propSet.add(hostSpec);
        
        List<PropertyFilterSpec> fSpecList =
            PropertyCollectorUtil.createPropertyFilterSpecList(objectSet, propSet);
        
        List<ObjectContent> queryResult = PropertyCollectorUtil
            .retrievePropertiesEx(conn, fSpecList);
        
        // The view is a server-side object; it is released as soon as the properties are fetched,
        // because parsing below needs only the local ObjectContent list.
        VMAction.destroyContainerView(containerView, conn.getVimPort());
        
        List<VsphereHostSystem> result =
            new ArrayList<VsphereHostSystem>();
        
        for (ObjectContent oc : queryResult)
        {
            VsphereHostSystem host =
            	parseHostSystem(oc, conn.getVcenterUuid());
            // parseHostSystem returns null on any parse error; this check drops those hosts.
            if (!VerifyUtil.isEmpty(host))
            {
                result.add(host);
            }
        }
        
        return result;
    }
    
    /**
     * Lists names of networks a host can reach. The lookup runs host MOR, then its parent compute
     * resource, then that resource's environmentBrowser, whose queryConfigTarget is asked about
     * this host. Only networks flagged accessible are added. Any failure, including a missing
     * connection, goes to ExceptionUtil.rethrowException.
     */
    public List<String> queryNetworks(String vcenterUuid, String hostUuid) {
        List<String> result = new ArrayList<String>();
        
        try {
            VmwareConnection conn =
                VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            VimPortType vimPort = conn.getVimPort();
            ManagedObjectReference hostSystemMor =
                GetMoPropsValueUtils.getInstance().getMorByObjUuid(hostUuid,
                    "HostSystem");
            
            // The host's parent is the compute resource, standalone or cluster, that owns the
            // environment browser used below.
            ManagedObjectReference computeMor =
                (ManagedObjectReference)GetMoPropsValueUtils.getInstance()
                    .entityProps(conn, hostSystemMor,
                        new String[] {"parent"})
                    .get("parent");
            ManagedObjectReference envBrowseMor =
                (ManagedObjectReference)GetMoPropsValueUtils.getInstance()
                    .entityProps(conn, computeMor, new String[] {"environmentBrowser"})
                    .get("environmentBrowser");
            // Passing hostSystemMor narrows the config target to that host rather than the whole
            // compute resource.
            ConfigTarget configTarget = vimPort.queryConfigTarget(envBrowseMor, hostSystemMor);
            
            if (configTarget.getNetwork() != null) {
                for (int i = 0; i < configTarget.getNetwork().size(); i++) {
                    VirtualMachineNetworkInfo netInfo =
                        (VirtualMachineNetworkInfo)configTarget.getNetwork().get(i);
                    NetworkSummary netSummary = netInfo.getNetwork();
                    // Networks that exist but are not accessible from this host are skipped.
                    if (netSummary.isAccessible()) {
                        String networkName = netSummary.getName();
                        result.add(networkName);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "query host system networks failed.", -1L, null, logger);
        }
        return result;
    }
    
    /**
     * 执行hba卡的扫描
     * 
     * @param vcenterUuid
     *            vcenter的唯一标识
     * @param hostMoId
     *            host的moId
     */
    public void rescanAllHba(final String vcenterUuid, final String hostMoId)
    {
        logger.debug("Rescan all HBA: vcenterUuid[%s], hostMoId[%s]", vcenterUuid, hostMoId);
        
        // Both identifiers are required: the connection is looked up by vcenterUuid and the host
        // MOR is built directly from hostMoId.
        if (VerifyUtil.isEmpty(vcenterUuid) || VerifyUtil.isEmpty(hostMoId))
        {
            logger.error("Rescan all HBA, but parameter is empty: vcenterUuid[%s], hostMoId[%s]",
                vcenterUuid, hostMoId);
            throw new LegoCheckedException(1073947393L);
        }
        // The MOR is assembled from type and moId with no lookup, so hostMoId is not checked
        // against the inventory here.
        ManagedObjectReference hostMor = new ManagedObjectReference();
        hostMor.setType("HostSystem");
        hostMor.setValue(hostMoId);
        
        ManagedObjectReference storMor;
        try
        {
            VmwareConnection conn =
                VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            // The storage system named in the host's configManager is the object that carries the
            // rescan operations.
            storMor =
                (ManagedObjectReference)GetMoPropsValueUtils.getInstance()
                    .entityProps(conn, hostMor,
                        new String[] {"configManager.storageSystem"})
                    .get("configManager.storageSystem");
            
            if (VerifyUtil.isEmpty(storMor))
            {
                logger.error("cant get host storageSystem mor", 90160758786989L);
                throw new LegoCheckedException(1073948871L);
            }
            VimPortType vimPort = conn.getVimPort();
            
            // Rescans all host bus adapters; HostConfigFault and RuntimeFault are logged and
            // wrapped with the same code used for a missing storage system.
            vimPort.rescanAllHba(storMor);
        }
        catch (HostConfigFaultFaultMsg e)
        {
            logger.error("resacnHba failed:hostMoId=" + hostMoId, e,
                90160758786989L);
            throw new LegoCheckedException(1073948871L, e);
        }
        catch (RuntimeFaultFaultMsg e)
        {
            logger.error("resacnHba failed:hostMoId=" + hostMoId, e,
                90160758786989L);
            throw new LegoCheckedException(1073948871L, e);
        }catch(Exception e){
            // Any other exception, including the LegoCheckedException thrown above, goes through
            // ExceptionUtil with that same code.
            ExceptionUtil.rethrowException(e, "resacnHba failed:hostMoId=" + hostMoId, 1073948871L, null, logger);
        }
    }
    
    /**
     * 执行主机vmfs的扫描
     * 
     * @param vcenterUuid
     *            vcenter的唯一标识
     * @param hostMoId
     *            host的moId
     */
    public void rescanVmfs(final String vcenterUuid,final String hostMoId)
    {
        logger.debug("Start Rescan all vmfs: vcenterUuid[%s], hostMoId[%s]", vcenterUuid, hostMoId);
        
        // Start time is taken before validation, so the logged duration covers the whole call.
        long startMili = System.currentTimeMillis();
        if (VerifyUtil.isEmpty(vcenterUuid) || VerifyUtil.isEmpty(hostMoId))
        {
            logger.error("Rescan all vmfs, but parameter is empty: vcenterUuid[%s], hostMoId[%s]",
                vcenterUuid, hostMoId);
            throw new LegoCheckedException(1073947393L);
        }
        
        ManagedObjectReference hostMor = new ManagedObjectReference();
        hostMor.setType("HostSystem");
        hostMor.setValue(hostMoId);
        
        ManagedObjectReference storMor;
        try
        {
            VmwareConnection conn =
                VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            storMor =
                (ManagedObjectReference)GetMoPropsValueUtils.getInstance()
                    .entityProps(conn, hostMor,
                        new String[] {"configManager.storageSystem"})
                    .get("configManager.storageSystem");
            
            if (VerifyUtil.isEmpty(storMor))
            {
                logger.error("cant get host storageSystem mor:hostMoId=" + hostMoId,
                    90160758786989L);
                throw new LegoCheckedException(1073948898L);
            }
            
            VimPortType vimPort = conn.getVimPort();
            
            // Rescans for VMFS volumes on devices the host already sees. The storage-system lookup
            // matches rescanAllHba, but every failure here uses a different error code.
            vimPort.rescanVmfs(storMor);
            
            long endMili = System.currentTimeMillis();
            // Duration is logged in whole seconds by integer division; 4500 ms logs 4.
            logger.debug(
                "Finished Rescan all vmfs: vcenterUuid[%s], hostMoId[%s], executeTime[%s]",
                vcenterUuid, hostMoId, (endMili - startMili) / 1000);
        }
        catch (HostConfigFaultFaultMsg e)
        {
            logger.error("rescanvmfs failed:hostMoId=" + hostMoId, e,
                90160758786989L);
            throw new LegoCheckedException(1073948898L, e);
        }
        catch (RuntimeFaultFaultMsg e)
        {
            logger.error("rescanvmfs failed:hostMoId=" + hostMoId, e,
                90160758786989L);
            throw new LegoCheckedException(1073948898L, e);
        }catch(Exception e){
            ExceptionUtil.rethrowException(e, "rescanvmfs failed:hostMoId=" + hostMoId, 1073948898L, null, logger);
        }
    }
    
    /**
     * 判断主机是否开机
     * 
     * @param vcenterUuid
     *            String
     * @param hostMoId
     *            String
     * @return boolean [true:开机;false:关机]
     */
    public boolean isHostPowerOn(final String vcenterUuid, final String hostMoId)
    {
        logger.debug("Check if the host is power on: vcenterUuid[%s], hostMoId[%s]",
            vcenterUuid, hostMoId);
        
        VmwareConnection conn =
            VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        // hostMoId is resolved through getMorByObjUuid rather than assembled by hand as in the
        // rescan methods.
        ManagedObjectReference hostMor =
            GetMoPropsValueUtils.getInstance().getMorByObjUuid(hostMoId,
                "HostSystem");
        HostSystemPowerState state =
            (HostSystemPowerState)GetMoPropsValueUtils.getInstance()
                .entityProps(conn, hostMor, new String[] {"summary.runtime.powerState"})
                .get("summary.runtime.powerState");
        // Only POWERED_ON counts; POWERED_OFF, STANDBY, UNKNOWN or a null state all give false.
        if (HostSystemPowerState.POWERED_ON == state)
        {
            return true;
        }
        return false;
    }

    /**
     * 通过数据存储moId挂载共享数据存储到主机
     * 
     * @param vcenterUuid
     *            String
     * @param hostMoId
     *            String
     * @param datastoreMoId
     *            String
     */
    public void mountDataStore(final String vcenterUuid, final String hostMoId,
        final String datastoreMoId)
    {
        // Mounts a VMFS datastore on one host, but only when the host's mount entry for it is not
        // already accessible. It reads configManager for all hosts and info plus host mounts for
        // all datastores, then picks the entries matching hostMoId and datastoreMoId. The mount
        // goes through the host's storage system and is addressed by the datastore's VMFS UUID.
        logger.debug(
            "Start to mount dataStore: vcenterUuid[%s], hostMoId[%s], datastoreMoId[%s].",
            vcenterUuid, hostMoId, datastoreMoId);
        ArrayOfDatastoreHostMount dsHostMount = null;
        
        VmwareConnection conn =
            VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        VimPortType vimPort = conn.getVimPort();
        
        List<String> hostItems = new ArrayList<String>();
        hostItems.add("name");
        hostItems.add("configManager");
        // Properties are fetched for every host in the inventory and filtered locally by moId in
        // the loop below.
        Map<ManagedObjectReference, Map<String, Object>> hostDynamicProps =
            GetMoPropsValueUtils.getInstance().getDynamicProps(conn,
                "HostSystem", hostItems);
        
        // Replaced by the matched host's configManager property; the null check after the loop
        // catches a matched host that reported none.
        HostConfigManager hcm = new HostConfigManager();
        for (Map.Entry<ManagedObjectReference, Map<String, Object>> result : hostDynamicProps
            .entrySet())
        {
            Map<String, Object> props = result.getValue();
            if (hostMoId.equals(result.getKey().getValue()))
            {
                hcm = (HostConfigManager)props.get("configManager");
                break;
            }
        }
        if (null == hcm)
        {
            logger.error("hcm is null,hostMoId=" + hostMoId);
            return;
        }
        
        List<String> dsItems = new ArrayList<String>();
        dsItems.add("info");
        dsItems.add("host");
        String dsUuid = "";
        
        Map<ManagedObjectReference, Map<String, Object>> dsDynamicProps =
            GetMoPropsValueUtils.getInstance()
                .getDynamicProps(conn, "Datastore", dsItems);
        
        for (Map.Entry<ManagedObjectReference, Map<String, Object>> dsPropEntry : dsDynamicProps
            .entrySet())
        {
            ManagedObjectReference mor = dsPropEntry.getKey();
            Object infoObj = dsPropEntry.getValue().get("info");
            // A datastore matches only when its moId equals datastoreMoId and its info is VMFS,
            // because mountVmfsVolume needs the VMFS UUID rather than the moId.
            if (datastoreMoId.equals(mor.getValue()) && (infoObj instanceof VmfsDatastoreInfo))
            {
                VmfsDatastoreInfo vdi = (VmfsDatastoreInfo)infoObj;
                dsUuid = vdi.getVmfs().getUuid();
                dsHostMount = (ArrayOfDatastoreHostMount)dsPropEntry.getValue().get("host");
                break;
            }
        }
        // Mounting is skipped when the host already has an accessible mount entry, so a repeated
        // call does not issue a second mount.
        boolean isAccessible = checkDataStoreIsMountOnHost(hostMoId, dsHostMount);
        
        if (!isAccessible)
        {
            mountVmfsVolume(vimPort, hcm, dsUuid, datastoreMoId);
        }
    }
    
    /**
     * Returns the accessible flag of the mount entry whose host key equals hostMoId. It gives
     * false when the mount array is null, when no entry names the host, or when the entry exists
     * but is inaccessible, and mountDataStore mounts in all three cases.
     */
    private boolean checkDataStoreIsMountOnHost(final String hostMoId,
        final ArrayOfDatastoreHostMount dsHostMount)
    {
        boolean isAccessible = false;
        if (null != dsHostMount)
        {
            List<DatastoreHostMount> hostMounts = dsHostMount.getDatastoreHostMount();
            for (DatastoreHostMount hostMount : hostMounts)
            {
                if (hostMoId.equals(hostMount.getKey().getValue()))
                {
                    isAccessible = hostMount.getMountInfo().isAccessible();
                    break;
                }
            }
        }
        return isAccessible;
    }
    
    /**
     * Mounts a VMFS volume by UUID on the storage system taken from hcm. InvalidState, NotFound
     * and ResourceInUse faults each map to their own code, and any other exception goes through
     * ExceptionUtil with a fourth code. dsMoId appears only in log messages.
     */
    private void mountVmfsVolume(final VimPortType vimPort, final HostConfigManager hcm,
        String dsUuid, String dsMoId)
    {
        try
        {
            vimPort.mountVmfsVolume(hcm.getStorageSystem(), dsUuid);
        }
        catch (InvalidStateFaultMsg e)
        {
            logger.error("mount datastore - " + dsMoId + "  to host system failed.",
                90160758786989L);
            throw new LegoCheckedException(1073948877L, e);
        }
        catch (NotFoundFaultMsg e)
        {
            logger.error("mount datastore - " + dsMoId + "  to host system failed.",
                90160758786989L);
            throw new LegoCheckedException(1073947394L, e);
        }
        catch (ResourceInUseFaultMsg e)
        {
            logger.error("mount datastore - " + dsMoId + "  to host system failed.",
                90160758786989L);
            throw new LegoCheckedException(1073948878L, e);
        }catch(Exception e){
            ExceptionUtil.rethrowException(e, "mount datastore - " + dsMoId + "  to host system failed.", 1073948876L, null, logger);
        }
    }
    
    /**
     * Finds a VMFS datastore's summary by id, where id may be either the datastore moId or its
     * VMFS UUID. The first datastore matching either one wins. Non-VMFS datastores and those
     * without info are skipped, and null is returned when nothing matches.
     */
    public DatastoreSummary getDatastoreSummary(final String vcenterUuid, final String id)
    {
        logger.debug("getDatastoreSummary start");
        DatastoreSummary summary = null;
        
        List<String> dsItems = new ArrayList<String>();
        dsItems.add("name");
        dsItems.add("info");
        dsItems.add("summary");
        
    	VmwareConnection conn =
    			VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
    	
        Map<ManagedObjectReference, Map<String, Object>> dsDynamicProps =
            GetMoPropsValueUtils.getInstance()
                .getDynamicProps(conn, "Datastore", dsItems);
        for (Map.Entry<ManagedObjectReference, Map<String, Object>> dsPropEntry : dsDynamicProps
            .entrySet())
        {
            Object infoObj = dsPropEntry.getValue().get("info");
            // isEmpty also covers a null info, and the instanceof check rules out every
            // DatastoreInfo type other than VMFS before the cast.
            if (VerifyUtil.isEmpty(infoObj) || !(infoObj instanceof VmfsDatastoreInfo))
            {
                continue;
            }
            VmfsDatastoreInfo vdi = (VmfsDatastoreInfo)infoObj;
            String uuid = vdi.getVmfs().getUuid();
            ManagedObjectReference mor = dsPropEntry.getKey();
            // Accepting either identifier lets callers pass a moId like "datastore-10" or a VMFS
            // UUID to the same method.
            if (id.equals(mor.getValue()) || id.equals(uuid))
            {
                summary = (DatastoreSummary)dsPropEntry.getValue().get("summary");
                break;
            }
        }
        return summary;
    }
    
    /**
     * Treats a datastore as unmounted unless a summary is found and marked accessible, so an id
     * that matches no VMFS datastore also gives true.
     */
    public boolean isUnmountedDatastore(String vcenterUuid, final String datastoreId) 
    {
        logger.debug("isUnmountedDatastore start");
        boolean result = true;
        DatastoreSummary summary = getDatastoreSummary(vcenterUuid, datastoreId);
        if (null != summary && summary.isAccessible())
        {
            result = false;
        }
        return result;
    }
    
    /**
     * 从主机卸载共享数据存储
     * 
     * @param vcenterUuid
     *            String
     * @param hostMoId
     *            String
     * @param datastoreUuid
     *            String
     */
    public void unmountDataStore(final String vcenterUuid, final String hostMoId,
        final String datastoreUuid)
    {
        try
        {
        	// Unmounts a VMFS volume, given by VMFS UUID, from one host's storage system, with the
        	// host found by scanning configManager of all hosts. InvalidState and ResourceInUse
        	// faults get their own codes through ExceptionUtil, and any other exception gets a
        	// general unmount code.
        	logger.debug(
                    "Start to unmount dataStore: vcenterUuid[%s], hostMoId[%s], datastoreUuid[%s]",
                    vcenterUuid, hostMoId, datastoreUuid);
            VmwareConnection conn =
                VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            VimPortType vimPort = conn.getVimPort();
            List<String> hostItems = new ArrayList<String>();
            hostItems.add("configManager");
            Map<ManagedObjectReference, Map<String, Object>> hostDynamicProps =
                GetMoPropsValueUtils.getInstance().getDynamicProps(conn,
                    "HostSystem", hostItems);
            
            HostConfigManager hcm = new HostConfigManager();
            for (Map.Entry<ManagedObjectReference, Map<String, Object>> result : hostDynamicProps
                .entrySet())
            {
                Map<String, Object> props = result.getValue();
                if (hostMoId.equals(result.getKey().getValue()))
                {
                    hcm = (HostConfigManager)props.get("configManager");
                    break;
                }
            }
            if (null == hcm)
            {
                logger.error("hcm is null,hostMoId=" + hostMoId);
                return;
            }
            // The UUID is passed as given; unlike mountDataStore, there is no check that the
            // volume is currently mounted on this host.
            vimPort.unmountVmfsVolume(hcm.getStorageSystem(), datastoreUuid);
        }
        catch (InvalidStateFaultMsg e)
        {
            ExceptionUtil.rethrowException(e, "unmount datastore - " + datastoreUuid + "  from host system failed.", 1073948877L, new String[0], logger);
        }
        catch (ResourceInUseFaultMsg e)
        {
            ExceptionUtil.rethrowException(e, "unmount datastore - " + datastoreUuid + "  from host system failed.", 1073948878L, new String[0], logger);
        }
        catch (Exception e)
        {
            ExceptionUtil.rethrowException(e, "unmount datastore - " + datastoreUuid + "  from host system failed.", 1073948879L, null, logger);
        }
    }
    
  //通过存储uuid把数据存储从所有计算节点上卸载
    public void unmountDataStoreByUuid(String vcenterUuid, String datastoreUuid) {
        // Unmounts one VMFS volume, by UUID, from every host that has it mounted, and retries the
        // whole pass on failure. Each pass rereads datastores and hosts, so a retry sees the
        // current mount state. With the default count of 3 there are up to four passes: the first
        // three failures each sleep 5 s, and the fourth goes to rethrow. A datastore that is not
        // found ends the call without error.
        long ret = LegoConfig.getInstance().getNumber(UMOUNT_DATASTORE_RETRYTIMES_KEY, 3L);
        // An AtomicLong lets handleUmountDatastoreException decrement the count in place; it is
        // local to this call.
        AtomicLong retryTimes = new AtomicLong(ret);
        
        // Left by the success return, by the not-found return, or by the count going negative
        // after the last allowed failure.
        while (true) {
            try {
                logger.debug("Start to mount dataStore by uuid: vcenterUuid[%s], datastoreUuid[%s]",
                    vcenterUuid, datastoreUuid);
                boolean dsIsExist = false;
                VmwareConnection conn =
                    VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
                VimPortType vimPort = conn.getVimPort();
                ArrayOfDatastoreHostMount dsHostMount = null;
                
                List<String> dsItems = new ArrayList<String>();
                dsItems.add("info");
                dsItems.add("host");
                Map<ManagedObjectReference, Map<String, Object>> dsDynamicProps =
                    GetMoPropsValueUtils.getInstance()
                        .getDynamicProps(conn, "Datastore", dsItems);
                // The loop has no break, so if several VMFS datastores report this UUID, the host
                // mounts of the last one seen are used.
                for (Map.Entry<ManagedObjectReference, Map<String, Object>> dsPropEntry : dsDynamicProps
                    .entrySet())
                {
                    Object dsInfo = dsPropEntry.getValue().get("info");
                    if (!(dsInfo instanceof VmfsDatastoreInfo))
                    {
                        continue;
                    }
                    String dsUuid = ((VmfsDatastoreInfo)dsInfo).getVmfs().getUuid();
                    if (datastoreUuid.equals(dsUuid))
                    {
                        dsIsExist = true;
                        dsHostMount = (ArrayOfDatastoreHostMount)dsPropEntry.getValue().get("host");
                    }
                }
                
                // A datastore that no longer exists counts as already unmounted.
                if (!dsIsExist)
                {
                    logger.info("datastore not exist.");
                    return;
                }
                
                // A found datastore with no host mount list is treated as a failure and is retried
                // like any other exception.
                if (null == dsHostMount)
                {
                    throw new LegoCheckedException("dsHostMount is null.");
                }
                
                List<DatastoreHostMount> hostMounts = dsHostMount.getDatastoreHostMount();
                
                // Only hosts whose mount entry says mounted are unmounted, so hosts finished in an
                // earlier failed pass are not unmounted again.
                Set<String> hostMoIds = getHostMiIdsForMount(hostMounts);
                
                List<String> hostItems = new ArrayList<String>();
                hostItems.add("configManager");
                Map<ManagedObjectReference, Map<String, Object>> hostDynamicProps =
                    GetMoPropsValueUtils.getInstance().getDynamicProps(conn,
                        "HostSystem", hostItems);
                
                for (Map.Entry<ManagedObjectReference, Map<String, Object>> result : hostDynamicProps
                    .entrySet())
                {
                    Map<String, Object> props = result.getValue();
                    if (hostMoIds.contains(result.getKey().getValue()))
                    {
                        // Hosts are handled one at a time; a fault on any host aborts the pass,
                        // and the next pass recomputes the hosts that still have the volume
                        // mounted.
                        vimPort.unmountVmfsVolume(
                            ((HostConfigManager)props.get("configManager")).getStorageSystem(),
                            datastoreUuid);
                        logger.debug("unmount ds success by host " + result.getKey().getValue()
                            + " and ds uuid ", 90160758786988L);
                    }
                }
                
                logger.info("unmount datastore success. datastoreUuid:%s", datastoreUuid);
                return;
            }
            catch (Exception e)
            {
                // Chooses between sleep-and-retry and rethrow; the break below runs only if the
                // rethrow call returns.
                handleUmountDatastoreException(e, datastoreUuid, retryTimes);
                if(retryTimes.get() < 0L)
                {
                    break;
                }
            }
        }
        
    }

    /**
     * Retry policy for unmountDataStoreByUuid. getAndDecrement tests the old count, so with a
     * count of 3 the first three failures see 3, 2 and 1 and sleep 5 seconds each. The fourth sees
     * 0, leaves the counter at -1 and rethrows. The code is chosen by fault type, with
     * InvalidState and ResourceInUse overriding the general code.
     */
    private void handleUmountDatastoreException(Exception e, String datastoreUuid,
        AtomicLong retryTimes)
    {
        logger.error("umount dataStore failed. datastoreUuid:%s", datastoreUuid);
        
        // 考虑到umount动作要确保成功，失败后采取重试策略，默认尝试3次
        if (retryTimes.getAndDecrement() > 0L)
        {
            CommonUtil.sleep(TimeUnit.SECONDS.toMillis(5));
        }
        else
        {
            long errorCode = 1073948879L;
            // The two fault types are distinct classes, so at most one override applies.
            if (e instanceof InvalidStateFaultMsg)
            {
                errorCode = 1073948877L;
            }
            
            if (e instanceof ResourceInUseFaultMsg)
            {
                errorCode = 1073948878L;
            }
            
            ExceptionUtil.rethrowException(e, "unmount datastore - " + datastoreUuid + "  from host system failed.", errorCode, null, logger);
        }
    }
    
    /**
     * Returns the moIds of hosts whose mount entry reports mounted; the set collapses any
     * duplicate host keys.
     */
    private Set<String> getHostMiIdsForMount(List<DatastoreHostMount> hostMounts)
    {
        Set<String> hostMoId = new HashSet<String>();
        for (DatastoreHostMount hostMount : hostMounts)
        {
            if (hostMount.getMountInfo().isMounted())
            {
                hostMoId.add(hostMount.getKey().getValue());
            }
        }
        return hostMoId;
    }
    
    /**
     * 将存储设备挂载到集群内所有主机上
     * 
     * @param vcenterUuid
     *            String
     * @param hostMoId
     *            String
     * @param lunWWN
     *            String
     */
    public void mountScsiLUN(final String vcenterUuid, final String hostMoId,
        final String lunWWN)
    {
        // Attaches a LUN, identified by WWN text, on every powered-on host of the compute resource
        // that owns hostMoId. The LUN lists and config managers of all hosts are gathered in one
        // property read, then each host is handled in turn. A fault on one host stops the hosts
        // not yet processed.
        logger.debug("Start to mount scsi lun: vcenterUuid[%s], hostMoId[%s], lunWwn[%s].",
            vcenterUuid, hostMoId, lunWWN);
        // Powered-off hosts are left out by getAllHostsByComputeResId, so they get no attach.
        Set<String> hostMoIds = getAllHostMoIdsFromCluster(vcenterUuid, hostMoId);
        Map<String, ArrayOfScsiLun> hostLuns = new HashMap<String, ArrayOfScsiLun>();
        Map<String, HostConfigManager> hostManagers = new HashMap<String, HostConfigManager>();
        // Fills both maps with the same host keys; the loop below walks hostLuns and looks up each
        // host's manager by key.
        getHostScsiLunInfo(vcenterUuid, hostMoIds, hostLuns, hostManagers);
        
        Iterator<Map.Entry<String, ArrayOfScsiLun>> it = hostLuns.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ArrayOfScsiLun> entry = it.next();
            mountScsiLunFromCluster(vcenterUuid, entry, hostManagers, lunWWN);
        }
    }
    
    /**
     * Attaches matching LUNs on the host named by the entry key, using that host's storage system
     * from hostManagers. A host without a config manager is logged and skipped rather than failing
     * the other hosts.
     */
    private void mountScsiLunFromCluster(final String vcenterUuid,
        Map.Entry<String, ArrayOfScsiLun> entry, Map<String, HostConfigManager> hostManagers,
        String lunWWN)
    {
        logger.debug("Start to mount scsi lun from cluster: vcenterUuid[%s], lunWwn[%s].",
          vcenterUuid, lunWWN);
        VmwareConnection conn =
                VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        ArrayOfScsiLun scsiLUNarr = entry.getValue();
        List<ScsiLun> scsiLuns = scsiLUNarr.getScsiLun();
        HostConfigManager hostcfgMgr = hostManagers.get(entry.getKey());
        if (null == hostcfgMgr)
        {
            logger.error("hostconfgimanager is null,key=" + entry.getKey());
            return;
        }
        ManagedObjectReference hostMor = hostcfgMgr.getStorageSystem();
        
        for (ScsiLun lun : scsiLuns)
        {
            String canName = lun.getCanonicalName();
            // 接口没提供从lun直接拿naa的能力，只能从canname中解析出来
            if (canName.contains(lunWWN))
            {
                attachScsiLunOnHost(lunWWN, conn, hostMor, lun);
            }
        }
    }

    /**
     * Attaches the LUN by its UUID only when its first operational state is "off", meaning it is
     * currently detached. LUNs in any other state, or with no state list, are left alone, so
     * repeated calls make no server request. Each declared fault maps to a code, and other
     * exceptions go through ExceptionUtil.
     */
    private void attachScsiLunOnHost(String lunWWN, VmwareConnection conn,
        ManagedObjectReference hostMor, ScsiLun lun)
    {
        List<String> lunState = lun.getOperationalState();
        String uuid = lun.getUuid();
        if (!VerifyUtil.isEmpty(lunState) && "off".equals(lunState.get(0)))
        {
            try
            {
                conn.getVimPort().attachScsiLun(hostMor, uuid);
            }
            catch (HostConfigFaultFaultMsg e)
            {
                logger.error("mount lun - " + lunWWN + "  to host system failed.", e,
                    90160758786989L);
                throw new LegoCheckedException(1073948874L, e);
            }
            catch (InvalidStateFaultMsg e)
            {
                logger.error("mount lun - " + lunWWN + "  to host system failed.", e,
                    90160758786989L);
                throw new LegoCheckedException(1073948875L, e);
            }
            catch (NotFoundFaultMsg e)
            {
                logger.error("mount lun - " + lunWWN + "  to host system failed.", e,
                    90160758786989L);
                throw new LegoCheckedException(1073947394L, e);
            }
            catch (RuntimeFaultFaultMsg e)
            {
                logger.error("mount lun - " + lunWWN + "  to host system failed.", e,
                    90160758786989L);
                throw new LegoCheckedException(1073948874L, e);
            }catch(Exception e){
                ExceptionUtil.rethrowException(e, "mount lun - " + lunWWN + " from host system failed.", 1073948874L, null, logger);
            }
        }
    }
    
    /**
     * 从集群内主机上卸载存储设备
     * 
     * @param vcenterUuid
     *            String
     * @param hostMoId
     *            String
     * @param lunWwn
     *            String
     */
    public void unmountScsiLunByWwn(final String vcenterUuid, final String hostMoId,
        final String lunWwn)
    {
    	// Counterpart of mountScsiLUN: it detaches the LUN on every powered-on host of hostMoId's
    	// compute resource, using the same host gathering and per-host loop.
    	logger.debug("Start to unmount scsi lun: vcenterUuid[%s], lunWwn[%s].", vcenterUuid, lunWwn);
        Set<String> hostMoIds = getAllHostMoIdsFromCluster(vcenterUuid, hostMoId);
        Map<String, ArrayOfScsiLun> hostLuns = new HashMap<String, ArrayOfScsiLun>();
        Map<String, HostConfigManager> hostManagers = new HashMap<String, HostConfigManager>();
        getHostScsiLunInfo(vcenterUuid, hostMoIds, hostLuns, hostManagers);
        
        Iterator<Map.Entry<String, ArrayOfScsiLun>> it = hostLuns.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ArrayOfScsiLun> entry = it.next();
            unMountScsiLunFromCluster(vcenterUuid, entry, hostManagers, lunWwn);
        }
    }
    
    /**
     * Detaches matching LUNs on one host. An empty hostManagers map ends the call with only a log
     * line, since no storage system can then be named.
     */
    private void unMountScsiLunFromCluster(final String vcenterUuid,
        Map.Entry<String, ArrayOfScsiLun> entry, Map<String, HostConfigManager> hostManagers,
        String lunWwn)
    {
    	logger.debug("Start to unmount scsi lun from cluster: vcenterUuid[%s], lunWwn[%s].", vcenterUuid, lunWwn);
        if(VerifyUtil.isEmpty(hostManagers))
        {
            logger.error("hostManagers is null");
            return;
        }
        
        VmwareConnection conn =
            VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        VimPortType vimPort = conn.getVimPort();
        ArrayOfScsiLun scsiLUNarr = entry.getValue();
        List<ScsiLun> scsiLuns = scsiLUNarr.getScsiLun();
        ManagedObjectReference hostMor = hostManagers.get(entry.getKey()).getStorageSystem();
        for (ScsiLun lun : scsiLuns)
        {
            String canName = lun.getCanonicalName();
            // 接口没提供从lun直接拿naa的能力，只能从canname中解析出来
            if (canName.contains(lunWwn))
            {
                detachScsiLunOnHost(lunWwn, vimPort, hostMor, lun);
            }
        }
    }

    /**
     * Detaches only when the first operational state is something other than "off", so LUNs
     * already detached are skipped. ResourceInUse gets its own code, separate from InvalidState
     * and NotFound.
     */
    private void detachScsiLunOnHost(String lunWwn, VimPortType vimPort,
        ManagedObjectReference hostMor, ScsiLun lun)
    {
    	logger.debug("Start to detach scsi lun: hostId[%s], lunWwn[%s].", hostMor != null? hostMor.getValue() : "unknown", lunWwn);
        List<String> lunState = lun.getOperationalState();
        String uuid = lun.getUuid();
        if (!VerifyUtil.isEmpty(lunState) && !"off".equals(lunState.get(0)))
        {
            try
            {
                vimPort.detachScsiLun(hostMor, uuid);
            }
            catch (InvalidStateFaultMsg e)
            {
                logger.error("unmount lun - " + lunWwn + " from host system failed.", e,
                    90160758786989L);
                throw new LegoCheckedException(1073948875L, e);
            }
            catch (NotFoundFaultMsg e)
            {
                logger.error("unmount lun - " + lunWwn + " from host system failed.", e,
                    90160758786989L);
                throw new LegoCheckedException(1073947394L, e);
            }
            catch (ResourceInUseFaultMsg e)
            {
                logger.error("unmount lun - " + lunWwn + " from host system failed.", e,
                    90160758786989L);
                throw new LegoCheckedException(1073948872L, e);
            }catch(Exception e){
                ExceptionUtil.rethrowException(e, "unmount lun - " + lunWwn + " from host system failed.", 1073948873L, null, logger);
            }
        }
    }
    
    /**
     * Fills two caller-supplied maps, keyed by host moId, with the scsiLun array and the config
     * manager of each host in hostMoIds. One property read covers all hosts in the inventory, and
     * hosts outside the set are skipped. A host in the set that vCenter does not report gets no
     * entry.
     */
    private void getHostScsiLunInfo(final String vcenterUuid,
        final Set<String> hostMoIds, Map<String, ArrayOfScsiLun> hostLuns, Map<String, HostConfigManager> hostManagers)
    {
    	logger.debug("unMountScsiLunFromCluster start");
        List<String> items = new ArrayList<String>();
        items.add("name");
        items.add("configManager");
        VmwareConnection conn =
                VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);

        String scsiLunPath = "config.storageDevice.scsiLun";
        items.add(scsiLunPath);
        
        Map<ManagedObjectReference, Map<String, Object>> dynamicPropsMap =
            GetMoPropsValueUtils.getInstance().getDynamicProps(conn,
                "HostSystem", items);
        
        for (Map.Entry<ManagedObjectReference, Map<String, Object>> result : dynamicPropsMap.entrySet())
        {
            Map<String, Object> props = result.getValue();
            // Both maps receive a put under the same key, so their key sets always match.
            if(hostMoIds.contains(result.getKey().getValue()))
            {
                ArrayOfScsiLun scsiLUNarr = (ArrayOfScsiLun)props.get(scsiLunPath);
                HostConfigManager hcm = (HostConfigManager)props.get("configManager");
                hostLuns.put(result.getKey().getValue(),scsiLUNarr);
                hostManagers.put(result.getKey().getValue(),hcm);
            }
        }
    }
    
    /**
     * Resolves hostMoId to its parent compute resource and returns that resource's powered-on
     * hosts. The result may or may not include hostMoId itself, depending on its power state.
     * Empty identifiers throw, and a host without a parent gives an empty set.
     */
    public Set<String> getAllHostMoIdsFromCluster(final String vcenterUuid,
        final String hostMoId)
    {
    	logger.debug("Get all host's moId from cluster: vcenterUuid[%s], hostMoId[%s].", vcenterUuid, hostMoId);
        if (VerifyUtil.isEmpty(vcenterUuid) || VerifyUtil.isEmpty(hostMoId))
        {
        	logger.error("Get all host's moId from cluster, but parameter is empty: vcenterUuid[%s], hostMoId[%s].", vcenterUuid, hostMoId);
            throw new LegoCheckedException(1073947393L);
        }
        
        VmwareConnection conn =
            VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();
        ManagedObjectReference hostMor =
            util.getMorByObjUuid(hostMoId, "HostSystem");

        ManagedObjectReference compMor =
            (ManagedObjectReference)util
                .entityProps(conn, hostMor, new String[] {"parent"})
                .get("parent");
        if (null == compMor)
        {
            logger.error("parent is null, hostMoid=" + hostMoId);
            return new HashSet<String>();
        }
        // The compute resource moId is passed on and resolved again as a "ComputeResource" object
        // in getAllHostsByComputeResId.
        Set<String> hostMoIdSet = getAllHostsByComputeResId(vcenterUuid, compMor.getValue());
        return hostMoIdSet;
    }
    
    /**
     * Returns moIds of powered-on hosts under a compute resource. The host list comes from one
     * property read, and each host's power state is then read in its own call, so cost grows with
     * host count. Hosts not POWERED_ON, including standby, are logged and left out.
     */
    public Set<String> getAllHostsByComputeResId(final String vcenterUuid, final String computeResId)
    {
    	logger.debug("Get all hosts by compute resource: vcenterUuid[%s], computeResId[%s].", vcenterUuid, computeResId);
        Set<String> hostMoIdSet = new HashSet<String>();
        GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();
        VmwareConnection conn =
            VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        
        ManagedObjectReference compMor =
            util.getMorByObjUuid(computeResId, "ComputeResource");
        ArrayOfManagedObjectReference morList =
            (ArrayOfManagedObjectReference)util
                .entityProps(conn, compMor, new String[] {"host"})
                .get("host");
        if (null == morList)
        {
            logger.error("hostMoIdSet is null, computeResId=" + computeResId);
            return hostMoIdSet;
        }
        for (ManagedObjectReference hostMor : morList.getManagedObjectReference())
        {
            HostSystemPowerState state =
                (HostSystemPowerState)util
                    .entityProps(conn, hostMor,
                        new String[] {"runtime.powerState"})
                    .get("runtime.powerState");
            if (HostSystemPowerState.POWERED_ON == state)
            {
                hostMoIdSet.add(hostMor.getValue());
            }
            else
            {
                logger.error("The host " + hostMor.getValue() + " is power off,compresUuid="
                    + computeResId);
            }
        }
        return hostMoIdSet;
    }
    
    /**
     * Resignatures an unresolved VMFS volume by its head-extent device path and returns the new
     * datastore's MOR. The path is chosen by label and WWN list, the vCenter task is awaited
     * through VsphereTaskResultMonitor, and then its info.result is read. A task that ends with a
     * fault gives null, and so does a missing result; call errors are rethrown.
     */
    public ManagedObjectReference resignatureUnsolvedVmfs(final String vcenterUuid,
        final String hostMoId, final String unSolvedDsName, List<HostUnresolvedVmfsVolume> vols, final List<String> wwnList)
    {
        VmwareConnection conn =
            VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        VimPortType vimPort = conn.getVimPort();
        
        ManagedObjectReference hostMor = new ManagedObjectReference();
        hostMor.setType("HostSystem");
        hostMor.setValue(hostMoId);
        GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();
        HostConfigManager hcm = (HostConfigManager)util.entityProps(conn, hostMor, new String[]{"configManager"}).get("configManager");
        if(null == hcm)
        {
            logger.error("hcm is null,hostMoId=" + hostMoId);
            throw new LegoCheckedException(1073948898L);
        }
        
        // The three-argument lookup requires the volume label to equal unSolvedDsName and the
        // volume's extent count to equal the size of wwnList.
        String devicePath = getDevPath(vols, wwnList, unSolvedDsName);
        if (VerifyUtil.isEmpty(devicePath))
        {
            logger.error(
                "mount unresolved datastore:" + unSolvedDsName + " to host:" + hostMoId
                    + " system failed.cant find device path info. wwnlist=" + wwnList,
                90160758786989L);
            throw new LegoCheckedException(1073948898L);
        }
        logger.debug("get devpath successful,device path=" + devicePath + " wwnlist=" + wwnList, 90160758786988L);
        HostUnresolvedVmfsResignatureSpec spec = new HostUnresolvedVmfsResignatureSpec();
        spec.getExtentDevicePath().add(devicePath);
        ManagedObjectReference newDsMor = null;
        try
        {
            ManagedObjectReference opTask = vimPort.resignatureUnresolvedVmfsVolumeTask(hcm.getDatastoreSystem(), spec);
            // Blocks until the task finishes; a returned fault means the resignature failed, and
            // the method then returns null instead of throwing.
            MethodFault fault = new VsphereTaskResultMonitor(conn, opTask).monitorTaskResultAfterDone();
            if(!VerifyUtil.isEmpty(fault))
            {
                return newDsMor;
            }
            // The result is read from the task object after it completes; its result field holds
            // the MOR of the resignatured datastore.
            HostResignatureRescanResult ret = (HostResignatureRescanResult)util.entityProps(conn, opTask, new String[]{"info.result"}).get("info.result");
            if(null != ret)
            {
                newDsMor = ret.getResult();
            }
            else
            {
                logger.error("get  resignatureUnresolvedVmfsVolumeTask result failed,hostMoid=" + hostMoId);
            }
            
        }
        catch (Exception e)
        {
            logger.error(
                "mount unresolved datastore - " + unSolvedDsName + " to host system failed." + ExceptionUtil.getErrorMessage(e),
                90160758786989L);
            ExceptionUtil.rethrowException(e, "resignatureunresolvedvmfs failed:", 1073948898L, new String[0]);
        }
        return newDsMor;
    }
    
    /**
     * Resolves an unresolved VMFS volume with resignature by device path, waiting for the device
     * to appear. On a miss it sleeps SLEEP_TIME, requeries the host's unresolved volumes and
     * merges new ones into vols before the next attempt. After MAX_RETRY misses it throws. vols is
     * modified in place, so the caller's list grows.
     */
    public List<HostUnresolvedVmfsResolutionResult> mountUnSolvedDataStore(
        final String vcenterUuid, final String hostMoId, String unSolvedDsName,
        List<HostUnresolvedVmfsVolume> vols, List<String> wwnList)
    {
        VerifyUtil.checkObjs(vcenterUuid,hostMoId,vols,wwnList);
        HostUnresolvedVmfsResolutionSpec vrSpec = new HostUnresolvedVmfsResolutionSpec();
        try
        {
            VmwareConnection conn =
                VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            VimPortType vimPort = conn.getVimPort();
            
            ManagedObjectReference hostMor = new ManagedObjectReference();
            hostMor.setType("HostSystem");
            hostMor.setValue(hostMoId);
            GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();
            HostConfigManager hcm = (HostConfigManager)util.entityProps(conn, hostMor, new String[]{"configManager"}).get("configManager");
            if(null == hcm)
            {
                logger.error("hcm is null,hostMoId=" + hostMoId);
                throw new LegoCheckedException(1073948898L);
            }
            String devicePath = null;
            // Fixed before the loop because unSolvedDsName is overwritten inside it; a null name
            // keeps every attempt on the WWN-only lookup.
            final boolean findByWwnOnly = (null == unSolvedDsName);
            
            // 找不到设备路径时，等待后重新查询未解析卷并重试
            for (int time = 0; time < MAX_RETRY; time++)
            {
                // 未指定数据存储名称时，仅按wwn查找
                if (findByWwnOnly)
                {
                    devicePath = getDevPath(vols, wwnList);
                    // Set to empty only so the log messages below print something; later attempts
                    // still use the wwn-only lookup.
                    unSolvedDsName = "";
                }
                else
                // 按数据存储名称和wwn查找
                {
                    devicePath = getDevPath(vols, wwnList, unSolvedDsName);
                }
                // Any non-empty path ends the search; the first volume that matches is used.
                if (!VerifyUtil.isEmpty(devicePath))
                {
                    break;
                }
                logger.warn("Need to retry, can not find the dev path for wwn:" + wwnList
                    + ", retry times:" + time);
                
                // An interrupt only cuts the pause short, and the loop goes on to requery.
                try
                {
                    Thread.sleep(SLEEP_TIME);
                }
                catch (InterruptedException e)
                {
                    logger.warn("thread wakeup.");
                }
                // The requery picks up volumes that became visible since the last attempt; the
                // merge skips VMFS UUIDs that vols already holds.
                List<HostUnresolvedVmfsVolume> tmpVols =
                    queryUnresolvedVmfsVolume(vcenterUuid, hostMoId);
                
                // 把新查到的未解析卷合并到vols中
                mergeUnResolvedVM(vols, tmpVols);
            }
            
            if (VerifyUtil.isEmpty(devicePath))
            {
                logger.error("mount unresolved datastore:" + unSolvedDsName + " to host:"
                    + hostMoId + " system failed.cant find device path info. wwnlist="
                    + wwnList, 90160758786989L);
                throw new LegoCheckedException(1073948898L);
            }
            logger.debug("get devpath successful,device path=" + devicePath + " wwnlist="
                + wwnList, 90160758786988L);
            List<HostUnresolvedVmfsResolutionSpec> vrSpecs = new ArrayList<HostUnresolvedVmfsResolutionSpec>();
            // Only the head extent's path is given, with "resignature" as the resolution, so the
            // host assigns the volume a new VMFS UUID.
            vrSpec.getExtentDevicePath().add(devicePath);
            vrSpec.setUuidResolution("resignature");
            vrSpecs.add(vrSpec);
            // Returns the server's per-spec results unchanged; unlike resignatureUnsolvedVmfs, no
            // datastore MOR is extracted here.
            List<HostUnresolvedVmfsResolutionResult> results =
                vimPort.resolveMultipleUnresolvedVmfsVolumes(hcm.getStorageSystem(), vrSpecs);
            return results;
        }
        catch (HostConfigFaultFaultMsg e)
        {
            logger.error("mount unresolved datastore - " + unSolvedDsName
                + " to host system failed.", e, 90160758786989L);
            throw new LegoCheckedException(1073948898L, e);
        }
        catch (RuntimeFaultFaultMsg e)
        {
            logger.error("mount unresolved datastore - " + unSolvedDsName
                + " to host system failed.", e, 90160758786989L);
            throw new LegoCheckedException(1073948898L, e);
        }
    }
    
    /**
     * Lookup by WWN only. Head extents of each volume are checked in turn. The WWN is the disk
     * name after its first dot, so "naa.600a" gives "600a". On the first match the extent's path
     * is taken, but the call throws if that volume's extent count differs from the size of
     * wwnList. A head extent with a null disk name also throws. Null means no volume matched.
     */
    private String getDevPath(final List<HostUnresolvedVmfsVolume> vols, List<String> wwnList){
        String devPath = null;
        logger.info("get device path: wwnList="+wwnList);
        for(HostUnresolvedVmfsVolume vol : vols)
        {
            List<HostUnresolvedVmfsExtent> extendList = vol.getExtent();
            for(HostUnresolvedVmfsExtent extend : extendList)
            {
                if(!extend.isIsHeadExtent())
                {
                    continue;
                }
                String diskName = extend.getDevice().getDiskName();
                if (null == diskName)
                {
                    logger.error("diskName is null");
                    throw new LegoCheckedException(3145729L);
                }
                // indexOf gives -1 when the name has no dot, so substring(0) keeps the whole name.
                int index = diskName.indexOf(".");
                //+1：因为有个点
                String tempWwn = diskName.substring(index+1);
                logger.info("tempwwn=" + tempWwn);
                if(wwnList.contains(tempWwn))
                {
                    devPath = extend.getDevicePath();
                    if(wwnList.size() != extendList.size())
                    {
                        throw new LegoCheckedException(1073948903L);
                    }
                    break;
                }
            }
            if(!VerifyUtil.isEmpty(devPath))
            {
                return devPath;
            }
        }
        return devPath;
    }

    /**
     * Appends to des each volume of src whose VMFS UUID is not already in des, and returns des
     * itself. The UUIDs of des are collected once, before any append.
     */
    private List<HostUnresolvedVmfsVolume> mergeUnResolvedVM(
        List<HostUnresolvedVmfsVolume> des, List<HostUnresolvedVmfsVolume> src)
    {
        List<String> vmUuidList = new ArrayList<String>(des.size());
        for (HostUnresolvedVmfsVolume volume : des)
        {
            vmUuidList.add(volume.getVmfsUuid());
        }
        for (HostUnresolvedVmfsVolume volume : src)
        {
            if(!vmUuidList.contains(volume.getVmfsUuid()))
            {
                des.add(volume);
            }
        }
        return des;
    }
    
    //通过label和wwn device唯一判断是哪个卷系列
    private String getDevPath(final List<HostUnresolvedVmfsVolume> vols, List<String> wwnList, final String tgtDsName)
    {
        // Volumes are first filtered by exact VMFS label. A volume with that label but an extent
        // count different from the size of wwnList throws before any WWN is compared. Within a
        // volume, the first head extent whose WWN appears in wwnList gives the path. Otherwise the
        // next volume with the same label is tried.
        String devPath = null;
        logger.info("get device path:tgtDsName=" + tgtDsName + " wwnList=" + wwnList);
        for(HostUnresolvedVmfsVolume vol : vols)
        {
            String label = vol.getVmfsLabel();
            // equals is called on tgtDsName, so it must be non-null; mountUnSolvedDataStore uses
            // the WWN-only lookup for a null name.
            if(!tgtDsName.equals(label))
            {
                logger.info("unresolved vmfs label=" + label);
                continue;
            }
            List<HostUnresolvedVmfsExtent> extendList = vol.getExtent();
            if(wwnList.size() != extendList.size())
            {
                throw new LegoCheckedException(1073948903L);
            }
            for(HostUnresolvedVmfsExtent extend : extendList)
            {
                if(!extend.isIsHeadExtent())
                {
                    continue;
                }
                String diskName = extend.getDevice().getDiskName();
                
                int index = diskName.indexOf(".");
                //+1：因为有个点
                String tempWwn = diskName.substring(index+1);
                logger.info("tempwwn=" + tempWwn);
                if(wwnList.contains(tempWwn))
                {
                    devPath = extend.getDevicePath();
                    break;
                }
            }
            if(!VerifyUtil.isEmpty(devPath))
            {
                return devPath;
            }
        }
        return devPath;
    }
    
  //  获取主机上未解析的VMFS卷
    public List<HostUnresolvedVmfsVolume> queryUnresolvedVmfsVolume(
        final String vcenterUuid, final String hostMoid)
    {
        // Lists the VMFS volumes the host sees but has not mounted, such as snapshot or replica
        // copies, by asking the host's storage system. A null reply becomes an empty list, and so
        // does a matched host without a config manager. RuntimeFault is wrapped with its own code.
        VmwareConnection conn =
            VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        VimPortType vimPort = conn.getVimPort();
        
        List<String> hostItems = new ArrayList<String>();
        hostItems.add("name");
        hostItems.add("configManager");
        Map<ManagedObjectReference, Map<String, Object>> hostDynamicProps =
            GetMoPropsValueUtils.getInstance().getDynamicProps(conn,
                "HostSystem", hostItems);
        
        HostConfigManager hcm = new HostConfigManager();
        for (Map.Entry<ManagedObjectReference, Map<String, Object>> result : hostDynamicProps
            .entrySet())
        {
            Map<String, Object> props = result.getValue();
            if (hostMoid.equals(result.getKey().getValue()))
            {
                hcm = (HostConfigManager)props.get("configManager");
                break;
            }
        }
        if (null == hcm)
        {
            logger.error("hcm is null,hostMoId=" + hostMoid);
            return new ArrayList<HostUnresolvedVmfsVolume>();
        }
        
        try
        {
            List<HostUnresolvedVmfsVolume> vols =
                vimPort.queryUnresolvedVmfsVolume(hcm.getStorageSystem());
            return null == vols ? new ArrayList<HostUnresolvedVmfsVolume>() : vols;
        }
        catch (RuntimeFaultFaultMsg e)
        {
            logger.error("query unresolved datastore on ESXi[" + hostMoid + "]failed.", e,
                90160758786989L);
            throw new LegoCheckedException(1073948897L, e);
        }     
    }

    private VsphereHostSystem parseHostSystem(ObjectContent oc, String vCenterUuid)
    {
        VsphereHostSystem host = new VsphereHostSystem();
        try
        {
            // Host identity is "vCenterUuid:moId"; "vc1" and "host-12" give "vc1:host-12", and the
            // compute resource below uses the same form.
            host.setUuid(vCenterUuid + ":" + oc.getObj().getValue());
            host.setName(PropertyCollectorUtil.getPropertyByPath(oc, "name", String.class));

            String osType = PropertyCollectorUtil.getPropertyByPath(oc, "summary.config.product.osType", String.class);
            // The OS type falls back to "UNKNOWN" when it is empty or absent.
            host.setOsType(VerifyUtil.isEmpty(osType) ? "UNKNOWN" : osType);
            host.setIpAddress(PropertyCollectorUtil.getPropertyByPath(oc, "summary.managementServerIp", String.class));
            ManagedEntityStatus overallStatus = PropertyCollectorUtil.getPropertyByPath(oc, "summary.overallStatus", ManagedEntityStatus.class);
            // The vSphere health enum is converted into the model's enum, and its numeric value is
            // what gets stored.
            DrmVsphereEnumDefine.VSPHERE_MANAGEDENTITY_STATUS_E status = VsphereEnumParse.parseManagedEntityStatus(overallStatus);
            host.setHealthStatus(status.getValue());
            host.setHostName(PropertyCollectorUtil.getPropertyByPath(oc, "summary.config.product.fullName", String.class));
            host.setVersion(PropertyCollectorUtil.getPropertyByPath(oc, "summary.config.product.version", String.class));
            HostSystemPowerState powerStatus =
							PropertyCollectorUtil.getPropertyByPath(oc, "runtime.powerState",
									HostSystemPowerState.class);
    				        // Status mapping: POWERED_OFF gives -1, any other known state such as
    				        // POWERED_ON or STANDBY gives 0, and a null or UNKNOWN state gives 4.
    				        if (null != powerStatus
							&& !powerStatus.equals(HostSystemPowerState.UNKNOWN))
    		{
    			if (powerStatus.equals(HostSystemPowerState.POWERED_OFF))
    			{
    				host.setStatus(-1);
    			}
    			else
    			{
    				host.setStatus(0);
    			}
    		}
    		else
    		{
    			host.setStatus(4);
    		}
            ManagedObjectReference crMor = PropertyCollectorUtil.getPropertyByPath(oc, "parent", ManagedObjectReference.class);
            // A missing parent makes getValue throw; the catch below turns that into a null host,
            // which the caller drops.
            host.setComputeResourceUuid(vCenterUuid + ":" + crMor.getValue());
            // Replaces the managementServerIp value set above, so the stored address is the list
            // of vnic IPs.
            String ipAddress = getHostIpAddresses(oc);
            host.setIpAddress(ipAddress);
            
            List<ScsiLun> scsiLUNs = PropertyCollectorUtil.getPropertyCollectionByPath(oc, "config.storageDevice.scsiLun", ScsiLun.class);
            // Disks, then adapters, are added as child objects of the host; both helpers return
            // early on empty lists.
            generatePhyStorageByHost(scsiLUNs, host, vCenterUuid);

            List<HostHostBusAdapter> hostBusAdapters = PropertyCollectorUtil.getPropertyCollectionByPath(oc, "config.storageDevice.hostBusAdapter", HostHostBusAdapter.class);
            generateHbaByHost(hostBusAdapters, host, vCenterUuid);
        }
        catch (Exception e)
        {
            // Any failure while parsing discards the whole host rather than keeping a partial
            // model.
            logger.error("parse Host info failed:hostUUid=" + host.getUuid() + " hostName=" + host.getName() + ExceptionUtil.getErrorMessage(e), 90160758786989L);
            host = null;
        }
        return host;
    }
    
    /**
     * Joins the IP addresses of all vnics that have one, separated by ";". Each address is
     * prefixed with ";" and the first character is cut at the end, so "ip1" and "ip2" give
     * "ip1;ip2". No usable vnic gives "".
     */
    private String getHostIpAddresses(final ObjectContent oc)
    {
        logger.debug("getHostIpAddresses start");
        List<HostVirtualNic> virtualNicList = PropertyCollectorUtil
            .getPropertyCollectionByPath(oc, "config.network.vnic",
                HostVirtualNic.class);
        String ipAddress = "";
        if (VerifyUtil.isEmpty(virtualNicList))
        {
            return ipAddress;
        }
        
        StringBuilder ipAddressBuilder = new StringBuilder();
        
        for (HostVirtualNic virtualNic : virtualNicList)
        {
            // Vnics lacking a spec, an IP config or a non-empty address are skipped, which also
            // avoids null dereferences in the append below.
            if(null == virtualNic.getSpec() || null == virtualNic.getSpec().getIp() || null == virtualNic.getSpec().getIp().getIpAddress() || virtualNic.getSpec().getIp().getIpAddress().isEmpty())
            {
                continue;
            }
            ipAddressBuilder.append(";");
            ipAddressBuilder.append(virtualNic.getSpec().getIp()
                .getIpAddress());
        }
        
        if (ipAddressBuilder.length() > 0)
        {
            ipAddress = ipAddressBuilder.toString().substring(1);
        }
        
        return ipAddress;
    }
    
    // 为主机下的每个SCSI磁盘生成物理存储设备
    private void generatePhyStorageByHost(List<ScsiLun> scsiLUNs,
        VsphereHostSystem host, String vCenterUuid)
    {
        // Only HostScsiDisk LUNs become devices; other ScsiLun kinds are skipped. The device uuid
        // is "vCenterUuid:lunUuid", and the storage WWN is the canonical name with "naa." removed,
        // so "naa.6001" gives "6001". replace removes every occurrence, and names without "naa."
        // are kept as they are.
        logger.debug("generatePhyStorageByHost start");
        if (null == scsiLUNs || scsiLUNs.isEmpty() || null == host)
        {
            return;
        }
        
        VspherePhysicalStorageDevice storageDev;
        for (ScsiLun lun : scsiLUNs)
        {
            if (!(lun instanceof HostScsiDisk))
            {
                continue;
            }
            storageDev = new VspherePhysicalStorageDevice();
            storageDev.setUuid(vCenterUuid + ":" + lun.getUuid());
            storageDev.setDeviceUuid(lun.getUuid());
            storageDev.setDeviceType(lun.getDeviceType());
            storageDev.setStorageWwn(lun.getCanonicalName().replace(
                "naa.", ""));
            storageDev.setParentMo(host);
            host.addChildMo(storageDev);
        }
    }
    
    /**
     * Adds one child device per Fibre Channel or iSCSI adapter; other adapter types are skipped.
     * For FC, the port WWN in hex serves as the uuid suffix, device uuid and storage WWN. For
     * iSCSI, the adapter's iSCSI name fills all three.
     */
    private void generateHbaByHost(List<HostHostBusAdapter> hostBusAdapters,
        VsphereHostSystem host, String vCenterUuid)
    {
        logger.debug("generateHbaByHost start");
        if (null == hostBusAdapters || hostBusAdapters.isEmpty() || null == host)
        {
            return;
        }
        
        VspherePhysicalStorageDevice storageDev;
        
        VspherePhysicalStorageDevice portStorageDev;
        
        for (HostHostBusAdapter hba : hostBusAdapters)
        {
            if (hba instanceof HostFibreChannelHba)
            {
                HostFibreChannelHba fcHba = (HostFibreChannelHba) hba;
                portStorageDev = new VspherePhysicalStorageDevice();
                // toHexString prints the long as unsigned hex without leading zeros:
                // 0x2100001b32a1b2c3 gives "2100001b32a1b2c3", and 255 gives "ff".
                String portWwn = java.lang.Long.toHexString(fcHba.getPortWorldWideName());
                portStorageDev.setUuid(vCenterUuid + ":"
                    + portWwn);
                portStorageDev.setDeviceUuid(portWwn);
                portStorageDev.setDeviceType("FibreChannelHba");
                portStorageDev.setStorageWwn(portWwn);
                portStorageDev.setName(fcHba.getDevice());
                portStorageDev.setParentMo(host);
                host.addChildMo(portStorageDev);
            }
            else if (hba instanceof HostInternetScsiHba)
            {
                HostInternetScsiHba iscsiHba = (HostInternetScsiHba) hba;
                storageDev = new VspherePhysicalStorageDevice();
                storageDev.setUuid(vCenterUuid + ":"
                    + iscsiHba.getIScsiName());
                storageDev.setDeviceUuid(iscsiHba.getIScsiName());
                storageDev.setDeviceType("InternetScsiHba");
                storageDev.setStorageWwn(iscsiHba.getIScsiName());
                storageDev.setName(iscsiHba.getDevice());
                storageDev.setParentMo(host);
                host.addChildMo(storageDev);
            }
        }
    }
    
    /**
     * 根据wwn从主机上查询存储设备
     * 
     * @param vcenterUuid
     *            String
     * @param hostMoId
     *            String
     * @param lunWwn
     *            String
     * @return String
     */
    public String queryScsiLunByHost(final String vcenterUuid, final String hostMoId,
        final String lunWwn)
    {
    	// Returns the device name of the first LUN on hostMoId whose canonical name contains
    	// lunWwn. It returns null when no LUN matches or when the host's LUN array is null.
    	logger.debug("Get scsi lun by host: vcenterUuid[%s], hostMoId[%s], lunWwn[%s].", vcenterUuid, hostMoId, lunWwn);
        List<String> items = new ArrayList<String>();
        items.add("name");
        items.add("config.storageDevice.scsiLun");
        VmwareConnection conn =
            VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        
        Map<ManagedObjectReference, Map<String, Object>> dynamicPropsMap =
            GetMoPropsValueUtils.getInstance().getDynamicProps(conn,
                "HostSystem", items);
        // A host that is not found leaves this empty array in place rather than null, so the null
        // check below catches only a host that reported no LUN array.
        ArrayOfScsiLun scsiLUNarr = new ArrayOfScsiLun();
        for (Map.Entry<ManagedObjectReference, Map<String, Object>> result : dynamicPropsMap.entrySet())
        {
            Map<String, Object> props = result.getValue();
            if(hostMoId.equals(result.getKey().getValue()))
            {
                scsiLUNarr = (ArrayOfScsiLun)props.get("config.storageDevice.scsiLun");
                break;
            }
        }
        if (null == scsiLUNarr)
        {
            logger.error("get lun array failed,hostMoId=" + hostMoId);
            return null;
        }
        String lunPath = null;
        List<ScsiLun> scsiLuns =  scsiLUNarr.getScsiLun();
        if(!VerifyUtil.isEmpty(scsiLuns))
        {
            for (ScsiLun lun : scsiLuns)
            {
                String canName = lun.getCanonicalName();
                //接口没提供从lun直接拿naa的能力，只能从canname中解析出来
                if(canName.contains(lunWwn))
                {
                    lunPath = lun.getDeviceName();
                    break;
                }
            }
        }
        return lunPath;
    }     
    
    /**
     * Reads the compute resource and its hosts from the local MO database, not from vCenter, then
     * fetches every host's power state from vCenter in one call. It returns true as soon as any
     * host is POWERED_ON. Empty host or result lists are only logged, not rejected.
     */
    public boolean isPowerOnHostAtLeast(String vcenterUuid,String compResUuid){
        logger.debug("isPowerOnHostAtLeast start");
        VsphereComputeResource comRes = (VsphereComputeResource)CommonDAOLocator.getMoDao().getMo(VsphereComputeResource.class, "uuid", compResUuid);
        List<VsphereHostSystem> hostList = CommonDAOLocator.getMoDao().getMoList(VsphereHostSystem.class, "computeResourceUuid", comRes.getUuid());
        List<ManagedObjectReference> morList = new ArrayList<ManagedObjectReference>();
        for(VsphereHostSystem host : hostList)
        {
            // The stored host uuid has the form "vCenterUuid:moId", so "vc1:host-12" yields
            // "host-12".
            String hostId = host.getUuid().split(":")[1];
            ManagedObjectReference mor = GetMoPropsValueUtils.getInstance().getMorByObjUuid(hostId, "HostSystem");
            morList.add(mor);
        }
        if(VerifyUtil.isEmpty(hostList))
        {
            logger.warn("hostList is empty!");
        }
        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        Map<ManagedObjectReference,Map<String,Object>> result = GetMoPropsValueUtils.getInstance().entityProps(conn, morList, new String[]{"runtime.powerState"});
        if(VerifyUtil.isEmpty(result))
        {
            logger.warn("result is empty!");
        }
        boolean flag = false;
        for(Map.Entry<ManagedObjectReference,Map<String,Object>> entry : result.entrySet())
        {
            Map<String,Object> propMap = entry.getValue();
            HostSystemPowerState state = (HostSystemPowerState)propMap.get("runtime.powerState");
            if(HostSystemPowerState.POWERED_ON == state)
            {
                flag = true;
                break;
            }
        }
        return flag;
    }

	/*
	 * 通过主机系统资源重建数据存储
	 */
	public List<HostUnresolvedVmfsResolutionResult> resignatureDataStore(
			String vcenterUuid, String hostMoId, String devicePath)
	{
		// Resignatures the volume at a device path the caller already knows, on one host, without
		// the lookup and waiting done in mountUnSolvedDataStore. The message is formatted up front
		// so both fault handlers log the same context, and both wrap with one code.
		String message = String.format(
				"mount unresolved datastore to host system failed."
						+ "vcenterUuid:[%s], hostId:[%s], devicePaht:[%s]",
				vcenterUuid, hostMoId, devicePath);
		VmwareConnection conn = VmwareConnectionManager.getInstance()
				.getVmwareConnection(vcenterUuid);
		VimPortType vimPort = conn.getVimPort();
		ManagedObjectReference hostMor = new ManagedObjectReference();
		hostMor.setType("HostSystem");
		hostMor.setValue(hostMoId);
		GetMoPropsValueUtils util = GetMoPropsValueUtils.getInstance();
		HostConfigManager hcm = (HostConfigManager) util.entityProps(conn,
				hostMor, new String[]
				{ "configManager" }).get("configManager");
		if (null == hcm)
		{
			logger.error("hcm is null,hostMoId=" + hostMoId);
			throw new LegoCheckedException(1073948898L);
		}
		List<HostUnresolvedVmfsResolutionSpec> vrSpecs = new ArrayList<HostUnresolvedVmfsResolutionSpec>();
		HostUnresolvedVmfsResolutionSpec vrSpec = new HostUnresolvedVmfsResolutionSpec();
		// One spec carrying a single path and "resignature" asks the host for a new VMFS UUID for
		// that volume.
		vrSpec.getExtentDevicePath().add(devicePath);
		vrSpec.setUuidResolution("resignature");
		vrSpecs.add(vrSpec);
		List<HostUnresolvedVmfsResolutionResult> results = null;

		try
		{
			results = vimPort.resolveMultipleUnresolvedVmfsVolumes(
					hcm.getStorageSystem(), vrSpecs);
			return results;
		}
		catch (HostConfigFaultFaultMsg e)
		{
			logger.error(message, e);
			throw new LegoCheckedException(
					1073948898L, e);
		}
		catch (RuntimeFaultFaultMsg e)
		{
			logger.error(message, e);
			throw new LegoCheckedException(
					1073948898L, e);
		}
	}

    /**
     * LUN WWN of a host disk name: a leading "naa." is removed ("naa.600a" gives "600a"), other
     * names stay; a WWN found as key in snapShotNguid (snapshot id to source id) is replaced by
     * its value.
     */
    public static String processStorageWwn(String diskName, Map<String, String> snapShotNguid)
    {
        // startsWith fails on a null diskName. Only a leading "naa." is cut, unlike the replace in
        // generatePhyStorageByHost, which removes every occurrence.
        String wwn = diskName.startsWith("naa.") ? diskName.substring("naa.".length()) : diskName;
        // A null map skips the lookup; a key that maps to a null value returns null rather than
        // the WWN.
        return null != snapShotNguid && snapShotNguid.containsKey(wwn) ? snapShotNguid.get(wwn) : wwn;
    }
}
