/*
 * Builds and runs the vSphere recovery step that brings snapshot or replica VMFS datastores, and
 * RDM disks, online on an ESXi host. On a fresh run, meaning the stored status is not SUCCESS, it
 * resolves one host and the vCenter from the context. It then turns the protected objects' storage
 * into one datastore sub-step per datastore URL, plus one RDM sub-step per replica LUN WWN on the
 * replica path, and saves them. The sub-steps run in priority order. After they succeed on a fresh
 * run, it rescans the other cluster hosts, polls until each new datastore is mounted on every
 * host, and deletes the protected VMs' .vswp files on the new datastores. The fields hostMoId,
 * vcenterUuid and hostNum carry state between these phases, so getHostInfo must run before
 * sub-steps are built and rescanAllHostHBA before waitConfigComplete.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.array.sdk.model.Lun;
import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryResourceService;
import com.huawei.ism.drm.protection.framework.service.group.ProtectGroupUtil;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.RelicaStorageInfo;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.util.RecoveryProcessUtil;
import com.huawei.ism.drm.recovery.framework.util.RecoveryTaskUtil;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessResult;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.recovery.task.RecoveryTask;
import com.huawei.ism.drm.storage.manager.proxy.StorageLunManagerProxy;
import com.huawei.ism.drm.storage.manager.sdk.service.IStorageLunManager;
import com.huawei.ism.drm.storage.sdk.model.ReplicationPair;
import com.huawei.ism.drm.storage.sdk.model.ReplicationTargetLun;
import com.huawei.ism.drm.storage.sdk.service.IStorageResourceService;
import com.huawei.ism.drm.storage.sdk.service.IStorageService;
import com.huawei.ism.drm.virtualization.recovery.tools.RecoveryToolsUtil;
import com.huawei.ism.drm.virtualization.sdk.model.HostSystem;
import com.huawei.ism.drm.vsphere.adapter.action.DataStoreAction;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.exception.LegoUnsupportedOperationException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.HostUnresolvedVmfsVolume;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Parent recovery step whose own work is done by child VsConfigDataStoreSubProcessor and
 * VsConfigRDMSubProcessor steps. It publishes a LUN ID to WWN map in the context under
 * STORAGE_ID_WWN_MAP_KEY while it builds them.
 */
public class VsConfigDataStoreProcessor extends BaseRecoveryProcessor
{
    
    /**
     * storage_id_wwn_map_config_datastore
     */
    public static final String STORAGE_ID_WWN_MAP_KEY = "storage_id_wwn_map_config_datastore";
    
    private static final long serialVersionUID = -1339601725871620800L;
    
    /**
     * Milliseconds slept before each readiness poll in waitConfigComplete. With 30 rounds this is
     * at least 300 seconds of sleeping in the worst case, plus the time of each vCenter query.
     */
    private static final long WAIT_INTERVAL = 10000;
    
    /**
     * Prefix of the message keys this step reports. The suffixes used here are "ds.timeout",
     * "query.fail" and "des", passed to updateProcessDetail and setDescription.
     */
    private static final String BASE_STR = "com.huawei.ism.drm.vsphere.recovery.process.VsConfigDataStoreProcessor.";
    
    /**
     * Detail key recorded when the datastores are not all mounted after the last polling round, or
     * when polling throws.
     */
    private static final String WAIT_DS_READY_TIMEOUT = BASE_STR + "ds.timeout";
    
    private static Log logger = LogFactory.getInstance(VsConfigDataStoreProcessor.class);
    
    /**
     * Managed object ID of the one host the datastores are configured on, taken as the text after
     * the first ':' of the host's uuid. It is copied into every sub-step, used to query unresolved
     * VMFS volumes, used to find the cluster for rescanning, and skipped in that rescan.
     */
    private String hostMoId;
    
    /**
     * vCenter the host belongs to. In the rollback branch it comes from the protect group's
     * provider SN, otherwise from the host's parent object; every vCenter call in this class
     * passes it.
     */
    private String vcenterUuid;
    
    /**
     * Number of hosts in the host's cluster, including the host itself, set only by
     * rescanAllHostHBA. isAllDsReady requires each datastore to be mounted on this many hosts, so
     * it is zero until a rescan has run.
     */
    private int hostNum;
    
    /**
     * Context of the current execute call, stored on every run. It is excluded from Java
     * serialization, so it is only valid during execute; updateDataStoreSubProcessorSnapInfo and
     * checkIsLunMapped read it.
     */
    private transient RecoveryProcessorContext context;
    
    /**
     * 
     * Set host managed object Id for recovery
     * 
     * @param hostMoId
     *            host managed object Id
     */
    public void setHostMoId(final String hostMoId)
    {
        // Set by getHostInfo before sub-steps are built; each sub-step receives its own copy of
        // the reference, so reassigning this field later doesn't reach sub-steps already created.
        logger.trace("setHostMoId start");
        this.hostMoId = hostMoId;
    }
    
    /**
     * get host managed object Id
     * 
     * @return host managed object Id
     */
    public String getHostMoId()
    {
        logger.trace("getHostMoId start");
        return hostMoId;
    }
    
    /**
     * 
     * Get VC UUID
     * 
     * @return the vCenter UUID
     */
    public String getVcenterUuid()
    {
        logger.trace("getVcenterUuid start");
        return vcenterUuid;
    }
    
    /**
     * 
     * Set VC UUID
     * 
     * @param vcenterUuid
     *            the vCenter UUID
     */
    public void setVcenterUuid(final String vcenterUuid)
    {
        logger.trace("setVcenterUuid start");
        this.vcenterUuid = vcenterUuid;
    }
    
    /**
     * Runs the whole step and returns false if building, running, rescanning or waiting fails.
     * Exceptions from getHostInfo, the cluster host query or .vswp deletion are not caught here
     * and propagate to the caller.
     */
    @Override
    protected boolean execute(final RecoveryProcessorContext proContext)
    {
        // Kept in the field because helpers deep in sub-step creation read the recovery plan and
        // recovery tasks through it rather than through a parameter.
        context = proContext;
        boolean createResult = false;
        
        // A status of SUCCESS from an earlier run means the stored children are handed to the
        // executor again without being rebuilt. In that case createResult stays false, so rescan,
        // wait and .vswp deletion are all skipped below.
        boolean lastExcuteSuccess = DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus();
        if (!lastExcuteSuccess)
        {
            // Children left from a failed or unfinished attempt are deleted by this step's process
            // ID first, so the set built next replaces them rather than adding to them.
            if (!VerifyUtil.isEmpty(getChildProc()))
            {
                IRecoveryProcessService recoveryProcessService = ServiceLocator.getInstance()
                        .getService(IRecoveryProcessService.class);
                recoveryProcessService.deleteSubRecoveryProcessor(getProcId());
            }
            // Must precede sub-step creation: the builders copy hostMoId and vcenterUuid into each
            // sub-step, and getUnresolvedVmfsVolume returns an empty list while hostMoId is empty.
            getHostInfo(context);
            createResult = getCreateSubProcessorResult(context);
            // False covers both a builder returning false, such as when persisting fails or the
            // execute type matches no branch in getCreateSubProcessorResult, and an exception
            // caught there.
            if (!createResult)
            {
                logger.info("create subprocessors error.", 90160758786988L);
                setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
                return false;
            }
        }
        // A protect group with no VMFS or matched RDM storage produces no children; the step is
        // then marked SUCCESS rather than failed, although the message is logged at error level.
        if (VerifyUtil.isEmpty(getChildProc()))
        {
            logger.error("subprocessors is empty.", 90160758786989L);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
            return true;
        }
        // Each priority key holds exactly one sub-step, with datastore steps numbered before RDM
        // steps, so the executor receives the children in that order.
        Map<Integer, List<IProcessor>> processorsWithPriority = getSubProcessByPriority();
        DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E type = DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType());
        IProcessor recoveryTemplate = RecoveryProcessUtil.createSerialExecutorWithConcurrentSubExecutor(processorsWithPriority,
                type,
                true);
        recoveryTemplate.process(context);
        // Also stores the status derived from the children; a FAILED or PART_SUCCESS child result
        // stops the rescan and wait below.
        boolean result = calcProcessResultBySubProc();
        // Rescan and wait only follow when this run built the children, because hostNum and the
        // new datastore URLs only matter after fresh configuration.
        if (result && createResult)
        {
            result = rescanAllHostHBA();
            if (result)
            {
                result = waitConfigComplete();
            }
        }
        // Thanks to &&, deletion runs only when everything before succeeded; deleteFileInDatastore
        // itself returns at once when the previous status was SUCCESS.
        return result && deleteFileInDatastore(lastExcuteSuccess);
    }
    
    /**
     * For each datastore sub-step, removes .vswp files of the protected VMs found on that
     * sub-step's new datastore; RDM sub-steps are ignored. It returns true whenever it finishes,
     * and a lookup failure in deleteVswpFile propagates as a LegoCheckedException instead of
     * returning false.
     */
    private boolean deleteFileInDatastore(boolean lastExcuteSuccess)
    {
        if (lastExcuteSuccess)
        {
            logger.info("VsConfigDataStoreProcessor last status is sucess.");
            return true;
        }
        Set<RecoveryProcessor> subProcessor = getChildProc();
        // With no children there is nothing to clean; the step is marked SUCCESS.
        if (VerifyUtil.isEmpty(getChildProc()))
        {
            logger.error("subprocessors is empty.", 90160758786989L);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
            return true;
        }
        
        for (RecoveryProcessor recoveryProcessor : subProcessor)
        {
            if (VsConfigDataStoreSubProcessor.class.isInstance(recoveryProcessor))
            {
                VsConfigDataStoreSubProcessor cfgDsSubProcessor = (VsConfigDataStoreSubProcessor) VsConfigDataStoreSubProcessor.class.cast(recoveryProcessor);
                deleteVswpFile(cfgDsSubProcessor.getOldDataStoreName(), cfgDsSubProcessor.getNewDataStoreName());
            }
        }
        return true;
    }
    
    private void deleteVswpFile(String oldDataStoreName, String newDataStoreName)
    {
        // Lists every datastore in the vCenter and keeps the last one whose name equals the new
        // name. The loop doesn't break, so with duplicate names the later entry is used.
        DataStoreAction dsAction = new DataStoreAction();
        List<VsphereDataStore> datastores = dsAction.queryAllDsWithoutValidate(vcenterUuid);
        VsphereDataStore tarVsphereDataStore = null;
        for (VsphereDataStore vsphereDataStore : datastores)
        {
            if (vsphereDataStore.getName().equals(newDataStoreName))
            {
                tarVsphereDataStore = vsphereDataStore;
            }
        }
        // A new datastore that cannot be found by name is treated as an error and thrown, which
        // aborts execute.
        if (VerifyUtil.isEmpty(tarVsphereDataStore))
        {
            logger.error("can't find datastore. tarVsphereDataStore name : " + newDataStoreName);
            throw new LegoCheckedException(1073947393L);
        }
        String dataStoreMoId = null;
        // The datastore moId is the second ':'-separated part of its uuid; for example "vc1:ds-7"
        // gives "ds-7". A uuid with no ':' leaves it null, and that null is passed to the file
        // calls.
        if (null != tarVsphereDataStore.getUuid() && tarVsphereDataStore.getUuid().split(":").length >= 2)
        {
            dataStoreMoId = tarVsphereDataStore.getUuid().split(":")[1];
        }
        List<String> fullVswpfilePaths = dsAction.listDatastoreFiles(vcenterUuid, dataStoreMoId, newDataStoreName);
        // No files on the datastore means nothing to delete; this returns quietly instead of
        // throwing.
        if (VerifyUtil.isEmpty(fullVswpfilePaths))
        {
            logger.error("vswp files is empty. datastore name : " + newDataStoreName);
            return;
        }
        Set<String> deletePaths = getDeletePaths(fullVswpfilePaths, oldDataStoreName, newDataStoreName);
        // The plan's global settings must carry a non-empty VSDATACENTERID, otherwise this throws
        // before any file is deleted.
        Map<String, String> settings = getContextRef().getRecoveryPlan().getGlobalSettings();
        String dcMoId = settings.get("VSDATACENTERID");
        if (VerifyUtil.isEmpty(dcMoId))
        {
            logger.error("can't find dcMoId. ");
            throw new LegoCheckedException(1073947393L);
        }
        dsAction.deleteDatastoreFiles(vcenterUuid, dataStoreMoId, deletePaths);
        logger.debug("delete file success .");
        
    }
    
    /**
     * Derives each protected VM's folder on the new datastore and keeps only the listed files
     * under one of those folders that end in ".vswp". Deleting more file types means changing the
     * endsWith test.
     */
    private Set<String> getDeletePaths(List<String> fullFilePaths, String oldDataStoreName, String newDataStoreName)
    {
        
        ProtectGroup pg = getContextRef().getProtectGroup();
        Set<String> vmFolders = new HashSet<String>();
        for (ProtectObject po : pg.getPolist())
        {
            // Every protected object must carry VMPATH; a single missing one throws and stops
            // cleanup for the whole datastore.
            String vmxPath = (String) po.getProps().get("VMPATH");
            if (VerifyUtil.isEmpty(vmxPath))
            {
                logger.error("can't find vmx path. po name :" + po.getName());
                throw new LegoCheckedException(1073947393L);
            }
            // replace swaps every occurrence of the old name, then the folder is everything before
            // the first '/'. For example "[oldDs] vm1/vm1.vmx" with new name "newDs" gives
            // "[newDs] vm1". A path with no '/' makes substring throw
            // StringIndexOutOfBoundsException.
            vmxPath = vmxPath.replace(oldDataStoreName, newDataStoreName);
            vmFolders.add(vmxPath.substring(0, vmxPath.indexOf("/")));
        }
        logger.debug("vmFolders : " + vmFolders);
        Set<String> deletePaths = new HashSet<String>();
        for (String fullFilePath : fullFilePaths)
        {
            for (String vmFolder : vmFolders)
            {
                // A file is kept when it starts with any folder prefix, and the set removes
                // duplicates when several folders match the same file.
                if (fullFilePath.startsWith(vmFolder) && fullFilePath.endsWith(".vswp"))
                {
                    deletePaths.add(fullFilePath);
                }
            }
        }
        logger.debug("deletePaths : " + deletePaths);
        return deletePaths;
    }
    
    /**
     * Chooses the sub-step builder from the protect group template type and this step's execute
     * type, and returns false for any combination not listed. Exceptions are turned into a false
     * result plus a process detail: LegoCheckedException keeps its own detail, and any other
     * exception gets the "query.fail" key.
     */
    private boolean getCreateSubProcessorResult(final RecoveryProcessorContext proContext)
    {
        boolean createResult = false;
        try
        {
            ProtectGroup pg = proContext.getProtectGroup();
            // For template types 2 and 19 only snapshot rollback, drilling and mount-replica are
            // handled; planned motion or disaster recovery here leave createResult false, and
            // execute then fails.
            if (2 == pg.getTemplate().getType()
                    || 19 == pg.getTemplate().getType())
            {
                if (getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue())
                {
                    createResult = createSnapshotRollbackSubProcessors(proContext);
                }
                else if (getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING.getValue()
                        || getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA.getValue())
                {
                    createResult = createSnapshotDrillingSubProcessors(proContext);
                }
            }
            else if (30 == pg.getTemplate().getType()
                    || 31 == pg.getTemplate().getType()
                    || 32 == pg.getTemplate().getType())
            {
                if (getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue())
                {
                    createResult = createSnapshotRollbackSubProcessors(proContext);
                }
                else if (getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION.getValue()
                        || getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DISASTER_RECOVERY.getValue()
                        || getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING.getValue())
                {
                    createResult = createSubProcessors(proContext);
                }
                else if (getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA.getValue())
                {
                    createResult = createSnapshotDrillingSubProcessors(proContext);
                }
            }
            else
            {
                // Every other template type uses the replica path whatever the execute type.
                createResult = createSubProcessors(proContext);
            }
        }
        catch (LegoCheckedException e)
        {
            logger.error("create subprocessor error.", e, 90160758786988L);
            updateProcessDetail(e);
        }
        catch (Exception e)
        {
            logger.error("create subprocessor error." + ExceptionUtil.getErrorMessage(e),
                    90160758786988L);
            updateProcessDetail(BASE_STR + "query.fail", null);
        }
        return createResult;
    }
    
    /**
     * Polls up to 30 times, sleeping 10 s before each poll, so even datastores that are already
     * ready cost at least one 10 s wait. On failure it marks the step FAILED and records the
     * timeout detail key.
     */
    private boolean waitConfigComplete()
    {
        boolean ret = false;
        
        try
        {
            for (int i = 0; i < 30; i++)
            {
                Thread.sleep(WAIT_INTERVAL);
                List<VsphereDataStore> dsList = getDsList();
                // An empty lookup result is not counted as ready; the round is used up and polling
                // goes on.
                if (dsList.isEmpty())
                {
                    logger.error("waiting for datastore ready error,dsList is empty");
                    continue;
                }
                
                if (isAllDsReady(dsList))
                {
                    logger.info("All datastores are ready", 90160758786988L);
                    ret = true;
                    break;
                }
                else
                {
                    logger.info("All datastores are not ready,will sleep ten seconds",
                            90160758786988L);
                }
            }
        }
        catch (Exception e)
        {
            logger.error("waiting for creating datastore complete failed:" + ExceptionUtil.getErrorMessage(e),
                    90160758786989L);
        }
        if (!ret)
        {
            logger.error("wait for datastore ready failed", 90160758786989L);
            // 将超时的情况作为失败处理
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            updateProcessDetail(WAIT_DS_READY_TIMEOUT, null);
        }
        return ret;
        
    }
    
    /**
     * Collects the new datastore URLs of the datastore sub-steps, with the set removing
     * duplicates, and asks vCenter for the matching datastores. RDM sub-steps contribute nothing.
     */
    private List<VsphereDataStore> getDsList()
    {
        Set<String> urlSet = new HashSet<String>();
        for (RecoveryProcessor proc : getChildProc())
        {
            if (proc instanceof VsConfigDataStoreSubProcessor)
            {
                VsConfigDataStoreSubProcessor subProc = (VsConfigDataStoreSubProcessor) proc;
                urlSet.add(subProc.getNewDataStoreUrl());
            }
        }
        DataStoreAction action = new DataStoreAction();
        return action.getDsByUrl(vcenterUuid, urlSet);
    }
    
    /**
     * True only when every datastore is mounted on hostNum hosts; the first one that isn't ends
     * the check. The moId is taken from the uuid's second ':' part without a length check, so a
     * uuid without ':' throws into waitConfigComplete's catch.
     */
    private boolean isAllDsReady(List<VsphereDataStore> dsList)
    {
        boolean flag = true;
        DataStoreAction action = new DataStoreAction();
        for (VsphereDataStore ds : dsList)
        {
            String dsMoId = ds.getUuid().split(":")[1];
            boolean isMounted = action.isMountedToAllHosts(vcenterUuid, dsMoId, hostNum);
            if (!isMounted)
            {
                logger.info(" datastore is not ready:dsName=" + ds.getName(), 90160758786989L);
                flag = false;
                break;
            }
        }
        return flag;
    }
    
    /**
     * Counts the cluster's hosts into hostNum and rescans VMFS on every host except the
     * configuring one. The cluster query sits outside the try, so its exceptions escape execute.
     * The first failing rescan stops the remaining hosts and marks the step FAILED.
     */
    private boolean rescanAllHostHBA()
    {
        
        HostSystemAction action = new HostSystemAction();
        Set<String> hostMoIds = action.getAllHostMoIdsFromCluster(vcenterUuid, hostMoId);
        // The count includes the configuring host, which matches the number of hosts isAllDsReady
        // expects each datastore to be mounted on.
        hostNum = hostMoIds.size();
        
        try
        {
            for (final String hostMo : hostMoIds)
            {
                if (!hostMo.equals(hostMoId))
                {
                    action.rescanVmfs(vcenterUuid, hostMo);
                }
            }
            
            return true;
        }
        catch (LegoCheckedException e)
        {
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            updateProcessDetail(e);
            logger.error("After config  datastore, Scanning HBA RecoveryProcessor failed", 90160758784001L);
            return false;
        }
        catch (Exception e)
        {
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            logger.error("After config  datastore, Scanning HBA RecoveryProcessor failed"
                    + ExceptionUtil.getErrorMessage(e), 90160758784001L);
            return false;
        }
        
    }
    
    /**
     * Resolves hostMoId and vcenterUuid for this run. Exceptions here are not caught by execute,
     * so malformed topology or an empty host map aborts the step.
     */
    private void getHostInfo(final RecoveryProcessorContext proContext)
    {
        logger.debug("getHostInfo start");
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue() == getProcType())
        {
            ProtectGroup pg = proContext.getProtectGroup();
            setVcenterUuid(pg.getPoProviderSN());
            // Rollback reads the protect group's "pg_topo" JSON text: first array element, then
            // the first entry of its "hosts" array, then the part of "uuid" after ':'. For example
            // [{"hosts":[{"uuid":"vc:host-9"}]}] gives "host-9".
            String tempStr = (String) pg.getProps().get("pg_topo");
            JSONArray jsonArray = JSONArray.fromObject(tempStr);
            JSONObject jsonObj = JSONObject.fromObject(jsonArray.get(0));
            
            JSONArray hostArray = JSONArray.fromObject(jsonObj.get("hosts"));
            JSONObject hostObj = JSONObject.fromObject(hostArray.get(0));
            setHostMoId(hostObj.getString("uuid").split(":")[1]);
            
        }
        else
        {
            // Other types read the "lunEsxMap" attribute set by an earlier step; a missing
            // attribute gives a NullPointerException on entrySet.
            Map<String, HostSystem> hostLunMap = (Map<String, HostSystem>) proContext.getAttribute("lunEsxMap");
            Set<HostSystem> hosts = new HashSet<HostSystem>();
            for (Entry<String, HostSystem> entry : hostLunMap.entrySet())
            {
                hosts.add(entry.getValue());
            }
            // Hosts are collected into a set, so duplicates across LUNs collapse; an empty map
            // throws.
            if (!hosts.iterator().hasNext())
            {
                throw new LegoCheckedException(1073947393L);
            }
            // Any host of the set may come first, because HashSet iteration order depends on the
            // hosts' hashes; the vCenter is that host's parent object uuid.
            HostSystem host = hosts.iterator().next();
            setHostMoId(host.getUuid().split(":")[1]);
            setVcenterUuid(host.getParentMo().getUuid());
        }
        
    }
    
    /**
     * Gives each child its own consecutive priority starting at 1, with all datastore sub-steps
     * first. For example, two datastore steps and one RDM step give {1:[ds], 2:[ds], 3:[rdm]}.
     * Order inside each group follows the child set's iteration order, and children of any other
     * type are left out.
     */
    private Map<Integer, List<IProcessor>> getSubProcessByPriority()
    {
        logger.debug("getSubProcessByPriority start");
        Set<RecoveryProcessor> childProcessor = getChildProc();
        Map<Integer, List<IProcessor>> processorsWithPriority = new HashMap<Integer, List<IProcessor>>();
        // 为了使DataStore挂载的执行线程先于RDM创建的执行线程，对不同类型的磁盘创建的需要并行执行步骤的数目进行细分
        // 但是仍旧将他们组装到一个list中，循环的时候先遍历DataStore创建的子线程，再遍历RDM创建的子线程
        List<IProcessor> configDataStoreProcessors = new ArrayList<IProcessor>();
        List<IProcessor> configRDMStoreProcessors = new ArrayList<IProcessor>();
        for (RecoveryProcessor process : childProcessor)
        {
            if (process instanceof VsConfigDataStoreSubProcessor)
            {
                configDataStoreProcessors.add((VsConfigDataStoreSubProcessor) process);
            }
            else if (process instanceof VsConfigRDMSubProcessor)
            {
                configRDMStoreProcessors.add((VsConfigRDMSubProcessor) process);
            }
        }
        int priorityIndex = 1;
        if (!VerifyUtil.isEmpty(configDataStoreProcessors))
        {
            for (IProcessor process : configDataStoreProcessors)
            {
                List<IProcessor> dataStoreProcessors = new ArrayList<IProcessor>();
                dataStoreProcessors.add(process);
                processorsWithPriority.put(priorityIndex++, dataStoreProcessors);
            }
        }
        // 初始化一组RDM创建子步骤
        if (!VerifyUtil.isEmpty(configRDMStoreProcessors))
        {
            for (IProcessor process : configRDMStoreProcessors)
            {
                List<IProcessor> dataStoreProcessors = new ArrayList<IProcessor>();
                dataStoreProcessors.add(process);
                processorsWithPriority.put(priorityIndex++, dataStoreProcessors);
            }
        }
        
        return processorsWithPriority;
    }
    
    /**
     * Builds rollback sub-steps from the historical protect group kept in the context, using only
     * VMFS storage. Three maps are gathered: resource ID to LUN WWN, which is published in the
     * context; mount point to device name, where the last one wins; and mount point to the set of
     * LUN WWNs. Children are then set and saved, and the save result is returned.
     */
    private boolean createSnapshotRollbackSubProcessors(final RecoveryProcessorContext proContext)
    {
        ProtectGroup pg = RecoveryToolsUtil.getInstance().getHistoryProtectGroupFromContext(proContext);
        Set<ProtectObject> pos = pg.getPolist();
        Map<String, Set<String>> dataStoreLunMap = new HashMap<String, Set<String>>();
        Map<String, String> dataStoreUrlAndNameMap = new HashMap<String, String>();
        Map<String, String> lunIdAndWwn = new HashMap<String, String>();
        for (ProtectObject po : pos)
        {
            for (ProtectObjectStorageInfo hostStorage : po.getUsedStorageResourceSet())
            {
                if (DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.VMFS.getValue() != hostStorage.getStorageType()
                        .intValue())
                {
                    logger.info("storage is not vmfs" + hostStorage.getId(), 90160758786988L);
                    continue;
                }
                lunIdAndWwn.put(hostStorage.getResourceId(), hostStorage.getLunWWN());
                dataStoreUrlAndNameMap.put(hostStorage.getMountPoint(), hostStorage.getDeviceName());
                if (dataStoreLunMap.containsKey(hostStorage.getMountPoint()))
                {
                    dataStoreLunMap.get(hostStorage.getMountPoint()).add(hostStorage.getLunWWN());
                }
                else
                {
                    Set<String> lunIds = new HashSet<String>();
                    lunIds.add(hostStorage.getLunWWN());
                    dataStoreLunMap.put(hostStorage.getMountPoint(), lunIds);
                }
            }
        }
        // Published before the sub-steps are built, so the sub-steps reading the context during
        // their run find this resource ID to WWN map.
        getContextRef().setAttribute(STORAGE_ID_WWN_MAP_KEY, lunIdAndWwn);
        logger.info("datastore Lun Map=" + dataStoreLunMap, 90160758786988L);
        logger.info("dataStoreUrlAndNameMap=" + dataStoreUrlAndNameMap, 90160758786988L);
        Set<RecoveryProcessor> subProcessors = generateDataStoreSubProcessorForRollBack(dataStoreLunMap,
                dataStoreUrlAndNameMap);
        setChildProc(subProcessors);
        IRecoveryProcessService recoveryProcessService = ServiceLocator.getInstance()
                .getService(IRecoveryProcessService.class);
        // 将子步骤列表更新到数据库
        boolean result = recoveryProcessService.updateRecoveryProcessor(this);
        return result;
        
    }
    
    /**
     * Creates one datastore sub-step per mount point, and every sub-step shares the single
     * unresolved VMFS volume list queried here. Each sub-step's WWN map comes from
     * getRollBackLunWwnMap, so a rolled-back LUN is paired with its own WWN.
     */
    private Set<RecoveryProcessor> generateDataStoreSubProcessorForRollBack(
            Map<String, Set<String>> dataStoreLunMap, Map<String, String> dataStoreUrlAndNameMap)
    {
        List<HostUnresolvedVmfsVolume> vols = getUnresolvedVmfsVolume();
        Set<RecoveryProcessor> subProcessors = new HashSet<RecoveryProcessor>();
        for (Entry<String, String> dsInfo : dataStoreUrlAndNameMap.entrySet())
        {
            VsConfigDataStoreSubProcessor subProcessor = new VsConfigDataStoreSubProcessor();
            subProcessor.setProcName(subProcessor.getName());
            subProcessor.setProcType(getProcType());
            subProcessor.setPlanId(getPlanId());
            subProcessor.setProcessId(getProcessId());
            subProcessor.setParentProc(this);
            subProcessor.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
            // dataStoreUrlAndNameMap的key 为 dataStoreUrl需要给成员变量oldDataStoreUrl赋值
            subProcessor.setOldDataStoreUrl(dsInfo.getKey());
            // dataStoreUrlAndNameMap的value 为 dataStoreName需要给成员变量oldDataStoreName赋值
            subProcessor.setOldDataStoreName(dsInfo.getValue());
            // 挂载的host对象moid
            subProcessor.setHostMoId(hostMoId);
            // VC UUid
            subProcessor.setVcenterUuid(vcenterUuid);
            // 未解决的 Vmfs volume
            subProcessor.setVmfsVolums(vols);
            subProcessors.add(subProcessor);
            // 需要从dataStoreLunMap中以dataStoreUrlAndNameMap的key 为 dataStoreUrl 找到对应的lunWWN,组织LunWWNSnapshotWWN结构
            Set<String> wwns = dataStoreLunMap.get(dsInfo.getKey());
            Map<String, String> lunWwnsMapsnapshotWwn = getRollBackLunWwnMap(wwns);
            subProcessor.setLunWwnsMapsnapshotWwn(lunWwnsMapsnapshotWwn);
        }
        return subProcessors;
    }
    
    /**
     * Maps each WWN to itself; for example {"w1","w2"} gives {w1=w1, w2=w2}. A null or empty set
     * gives an empty map.
     */
    private Map<String, String> getRollBackLunWwnMap(Set<String> wwns)
    {
        logger.trace("getRollBackLunWwnMap");
        Map<String, String> lunWwnsMapsnapshotWwn = new HashMap<String, String>();
        if (null != wwns && !wwns.isEmpty())
        {
            for (String wwn : wwns)
            {
                lunWwnsMapsnapshotWwn.put(wwn, wwn);
            }
        }
        return lunWwnsMapsnapshotWwn;
    }
    
    /**
     * Builds datastore sub-steps for snapshot drilling or mount-replica from the recovery protect
     * objects; no RDM sub-steps are made on this path. Unlike rollback, dataStoreLunMap holds LUN
     * IDs on the snapshot device, found by getSourceLunId, and generateLunMap turns them into WWNs
     * on that device.
     */
    private boolean createSnapshotDrillingSubProcessors(final RecoveryProcessorContext proContext)
    {
        RecoveryProcessResult processResult = proContext.getProcessResult();
        Map<String, Boolean> lastProcResult = processResult.getMappingProcessResults();
        Set<ProtectObject> pos = proContext.getRecoveryProtectObjects();
        Set<RecoveryProcessor> subProcessors = new HashSet<RecoveryProcessor>();
        Map<String, Set<String>> dataStoreLunMap = new HashMap<String, Set<String>>();
        Map<String, String> dataStoreUrlAndNameMap = new HashMap<String, String>();
        List<HostUnresolvedVmfsVolume> vols = getUnresolvedVmfsVolume();
        // The snapshot device SN is read from the previous run's result keys, so on a first run
        // with no results it is "", and getSourceLunId then keeps each storage's own resource ID.
        String deviceSn = getSnapshotDeviceSn(lastProcResult);
        logger.debug("lastProcResult=%s, devicesn=%s", lastProcResult, deviceSn);
        // 遍历pos中的VMFS存储，按DataStore Url组织对应的Lun
        for (ProtectObject po : pos)
        {
            for (ProtectObjectStorageInfo hostStorage : po.getUsedStorageResourceSet())
            {
                if (DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.VMFS.getValue() != hostStorage.getStorageType()
                        .intValue())
                {
                    logger.info("storage is not vmfs" + hostStorage.getId(), 90160758786988L);
                    continue;
                }
                dataStoreUrlAndNameMap.put(hostStorage.getMountPoint(), hostStorage.getDeviceName());
                // The set for a mount point is created before the ID is added, so every VMFS mount
                // point gets an entry and therefore a sub-step, even if all its LUNs resolve to
                // the same ID.
                if (!dataStoreLunMap.containsKey(hostStorage.getMountPoint()))
                {
                    Set<String> lunSet = new HashSet<String>();
                    dataStoreLunMap.put(hostStorage.getMountPoint(), lunSet);
                }
                logger.debug("id=%s, wwn=%s", hostStorage.getResourceId(), hostStorage.getLunWWN());
                String lunId = getSourceLunId(hostStorage, deviceSn);
                dataStoreLunMap.get(hostStorage.getMountPoint()).add(lunId);
            }
        }
        logger.info("datastore Lun Map=" + dataStoreLunMap, 90160758786988L);
        logger.info("dataStoreUrlAndNameMap=" + dataStoreUrlAndNameMap, 90160758786988L);
        Map<String, String> lunIdAndWwnMap = generateLunMap(dataStoreLunMap, deviceSn);
        getContextRef().setAttribute(STORAGE_ID_WWN_MAP_KEY, lunIdAndWwnMap);
        logger.info("lunIdAndWwnMap=" + lunIdAndWwnMap, 90160758786988L);
        Map<String, RecoveryProcessor> subDataStoreProcessorsMap = generateDataStoreSubProcessor(dataStoreLunMap,
                dataStoreUrlAndNameMap,
                lunIdAndWwnMap,
                lastProcResult,
                vols);
        subProcessors.addAll(subDataStoreProcessorsMap.values());
        setChildProc(subProcessors);
        IRecoveryProcessService recoveryProcessService = ServiceLocator.getInstance()
                .getService(IRecoveryProcessService.class);
        // 将子步骤列表更新到数据库
        boolean result = recoveryProcessService.updateRecoveryProcessor(this);
        return result;
    }
    
    /**
     * Reads the device SN from the first result key that has text after a ':'. That text is split
     * on ';', and the value after '=' in the first field is taken; for example
     * "k:a=SN1;b=12;c=3;d=W9" gives "SN1". The first non-empty value wins and "" is returned when
     * none is found. A first field without '=' throws ArrayIndexOutOfBoundsException.
     */
    private String getSnapshotDeviceSn(Map<String, Boolean> lastProcResult)
    {
        logger.debug("getSnapshotDeviceSn start");
        String deviceId = "";
        for (final Entry<String, Boolean> entry : lastProcResult.entrySet())
        {
            String key = entry.getKey();
            // 切分获取真正有效的key
            String[] preProps = key.split(":");
            if (preProps.length <= 1)
            {
                continue;
            }
            String preKey = preProps[1];
            int index = 0;
            // 切分获取key中参数
            String[] props = preKey.split(";");
            deviceId = props[index].split("=")[1];
            if (!VerifyUtil.isEmpty(deviceId))
            {
                break;
            }
        }
        return deviceId;
    }
    
    /**
     * Finds the ID of the LUN on device tgtDevSn that corresponds to the protected storage,
     * defaulting to the storage's own resource ID. A LUN with the same WWN on tgtDevSn returns at
     * once. Otherwise it follows replication pairs where that LUN is master: a target on tgtDevSn
     * gives the pair's target LUN ID, and any other target is resolved through
     * getSrcLunIdByTargetLun. The breaks only leave the inner loops, so later pairs and LUNs can
     * overwrite the result.
     */
    private String getSourceLunId(ProtectObjectStorageInfo hostStorage, String tgtDevSn)
    {
        logger.debug("getSourceLunId start");
        String result = hostStorage.getResourceId();
        List<Lun> luns = new ArrayList<Lun>();
        if (!VerifyUtil.isEmpty(hostStorage.getLunWWN()))
        {
            // Without a WWN no LUNs are looked up, and the resource ID is returned unchanged.
            luns = CommonDAOLocator.getMoDao().getMoList(Lun.class, "wwn", hostStorage.getLunWWN());
            
        }
        if (!VerifyUtil.isEmpty(luns))
        {
            for (Lun lun : luns)
            {
                if (tgtDevSn.equals(lun.getDevSn()))
                {
                    result = lun.getLunId();
                    return result;
                }
                List<ReplicationPair> pairs = ServiceLocator.getInstance()
                        .getService(IStorageService.class)
                        .queryReplicationPairsByMasterLunId(lun.getDevSn(),
                                Arrays.asList(lun.getResourceId()),
                                false,
                                DrmEnumDefine.RESOURCE_TYPE_E.LUN.getValue());
                
                if (!VerifyUtil.isEmpty(pairs))
                {
                    for (ReplicationPair replicationPair : pairs)
                    {
                        List<ReplicationTargetLun> tgtLuns = replicationPair.getRepTgtLuns();
                        if (!VerifyUtil.isEmpty(tgtLuns))
                        {
                            // 只处理第一个目标Lun
                            for (ReplicationTargetLun tgtLun : tgtLuns)
                            {
                                if (tgtLun.getTgtDevSN().equals(tgtDevSn))
                                {
                                    result = replicationPair.getTgtLunId();
                                    break;
                                }
                                result = getSrcLunIdByTargetLun(tgtLun, tgtDevSn);
                                break;
                            }
                        }
                        else
                        {
                            // A pair with no target LUNs is matched on its source device instead,
                            // giving the pair's source LUN ID.
                            if (replicationPair.getSrcDevSN().equals(tgtDevSn))
                            {
                                result = replicationPair.getSrcLunId();
                                break;
                            }
                        }
                    }
                }
            }
            return result;
        }
        return result;
    }
    
    /**
     * Loads the replication target LUN, finds every resource sharing its WWN, and returns the ID
     * of the one on tgtDevSn. If none is on that device, the target LUN's own ID is returned.
     */
    private String getSrcLunIdByTargetLun(ReplicationTargetLun tgtLun, String tgtDevSn)
    {
        String lunId = tgtLun.getTgtLunId();
        String devSn = tgtLun.getTgtDevSN();
        
        IStorageResourceService storageService = (IStorageResourceService) ServiceLocator.getInstance()
                .getService(IStorageResourceService.class);
        Lun lun = storageService.getStorageResource(devSn, lunId, Lun.class);
        List<StorageResource> resources = ServiceLocator.getInstance()
                .getService(IStorageService.class)
                .getStorageResourceByWwn(new String[] {lun.getWwn()});
        for (StorageResource resource : resources)
        {
            if (resource.getDevSn().equals(tgtDevSn))
            {
                return resource.getResourceId();
            }
        }
        return tgtLun.getTgtLunId();
    }
    
    /**
     * Replica path. VMFS storage is matched to disaster-site replicas and grouped as replica LUN
     * IDs per datastore URL, and matched RDM storage gets one sub-step per replica WWN. Both kinds
     * are set as children and saved, and the save result is returned.
     */
    private boolean createSubProcessors(final RecoveryProcessorContext proContext)
    {
        RecoveryProcessResult processResult = proContext.getProcessResult();
        Map<String, Boolean> lastProcResult = processResult.getMappingProcessResults();
        RecoveryPlan recoveryPlan = proContext.getRecoveryPlan();
        Set<ProtectObject> pos = proContext.getProtectGroup().getPolist();
        List<RelicaStorageInfo> replicaStorages = getAllRelicaStorageInfoByRecoveryPlan(recoveryPlan);
        Set<RecoveryProcessor> subProcessors = new HashSet<RecoveryProcessor>();
        Map<String, RecoveryProcessor> subRDMProcessorsMap = new HashMap<String, RecoveryProcessor>();
        Map<String, Set<String>> dataStoreLunMap = new HashMap<String, Set<String>>();
        Map<String, String> dataStoreUrlAndNameMap = new HashMap<String, String>();
        List<HostUnresolvedVmfsVolume> vols = getUnresolvedVmfsVolume();
        String deviceId = "";
        // 遍历pos中的存储，VMFS按DataStore Url组织对应的副本Lun，RDM生成对应的子步骤
        for (ProtectObject po : pos)
        {
            for (ProtectObjectStorageInfo hostStorage : po.getUsedStorageResourceSet())
            {
                if (DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.VMFS.getValue() == hostStorage.getStorageType()
                        .intValue())
                {
                    dataStoreUrlAndNameMap.put(hostStorage.getMountPoint(), hostStorage.getDeviceName());
                    // deviceId keeps whatever the last VMFS storage's call returned, which is ""
                    // when that storage had no replica match; generateLunMap then looks up all
                    // collected LUN IDs on that single device.
                    deviceId = generateDataStoreLunMap(dataStoreLunMap, hostStorage, replicaStorages);
                }
                else if (DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.PHYSICALRDM.getValue() == hostStorage
                        .getStorageType()
                        .intValue()
                        || DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.VIRTUALRDM.getValue() == hostStorage
                                .getStorageType()
                                .intValue())
                {
                    generateRDMSubProcessor(hostStorage, replicaStorages, lastProcResult, subRDMProcessorsMap);
                }
                else
                {
                    logger.info("storage is not vmfs" + hostStorage.getId(), 90160758786988L);
                    continue;
                }
            }
        }
        logger.info("datastore Lun Map=" + dataStoreLunMap, 90160758786988L);
        logger.info("dataStoreUrlAndNameMap=" + dataStoreUrlAndNameMap, 90160758786988L);
        // Published before the sub-steps run so they can turn replica LUN IDs into WWNs through
        // the context.
        Map<String, String> lunIdAndWwnMap = generateLunMap(dataStoreLunMap, deviceId);
        getContextRef().setAttribute(STORAGE_ID_WWN_MAP_KEY, lunIdAndWwnMap);
        logger.info("lunIdAndWwnMap=" + lunIdAndWwnMap, 90160758786988L);
        // 对DataStore组成的Map进行处理，调用generateDataStoreSubProcessor方法初始化Map<dataStoreUrl, VsConfigDataStoreSubProcessor>
        Map<String, RecoveryProcessor> subDataStoreProcessorsMap = generateDataStoreSubProcessor(dataStoreLunMap,
                dataStoreUrlAndNameMap,
                lunIdAndWwnMap,
                lastProcResult,
                vols);
        subProcessors.addAll(subDataStoreProcessorsMap.values());
        subProcessors.addAll(subRDMProcessorsMap.values());
        setChildProc(subProcessors);
        IRecoveryProcessService recoveryProcessService = ServiceLocator.getInstance()
                .getService(IRecoveryProcessService.class);
        // 将子步骤列表更新到数据库
        boolean result = recoveryProcessService.updateRecoveryProcessor(this);
        return result;
    }
    
    /**
     * Flattens the LUN IDs of all datastores into one list and resolves them in a single query
     * against deviceId, returning LUN ID to WWN. With no IDs, no query is made and the map is
     * empty; IDs the query doesn't return are simply missing from the map.
     */
    private Map<String, String> generateLunMap(Map<String, Set<String>> dataStoreLunMap, String deviceId)
    {
        logger.debug("generateLunMap start");
        Map<String, String> lunIdAndWwnMap = new HashMap<String, String>();
        List<String> lunLists = new ArrayList<String>();
        for (Entry<String, Set<String>> result : dataStoreLunMap.entrySet())
        {
            Set<String> lunIds = result.getValue();
            lunLists.addAll(lunIds);
        }
        if (!VerifyUtil.isEmpty(lunLists))
        {
            List<Lun> luns = ServiceLocator.getInstance()
                    .getService(IStorageService.class)
                    .getLunsByDeviceSnAndLunIds(deviceId, lunLists);
            if (!VerifyUtil.isEmpty(luns))
            {
                for (Lun lun : luns)
                {
                    lunIdAndWwnMap.put(lun.getLunId(), lun.getWwn());
                }
            }
        }
        
        return lunIdAndWwnMap;
    }
    
    /**
     * Adds to the mount point's set the replica LUN ID of every replica that matches on source SN
     * plus source ID, or on case-insensitive WWN when the storage has a WWN. It returns the device
     * SN of the last matching replica, or "" if none matched.
     */
    private String generateDataStoreLunMap(Map<String, Set<String>> dataStoreLunMap,
            ProtectObjectStorageInfo hostStorage, List<RelicaStorageInfo> replicaStorages)
    {
        logger.debug("generateDataStoreLunMap start");
        String dataStoreUrl = hostStorage.getMountPoint();
        String lunId = "";
        String deviceId = "";
        String hostStorSn = hostStorage.getResourceProviderSN();
        String hostStorId = hostStorage.getResourceId();
        String hostStorWwn = hostStorage.getLunWWN();
        for (RelicaStorageInfo relicaStorage : replicaStorages)
        {
            String repliStorSn = relicaStorage.getSrcStorageProviderSN();
            String repliStorId = relicaStorage.getSrcStorageId();
            String repliStorWwn = relicaStorage.getProtectObjectStorageWwn();
            // 按源存储SN和Id或者按WWN匹配副本
            if ((hostStorSn.equals(repliStorSn) && hostStorId.equals(repliStorId))
                    || ((!VerifyUtil.isEmpty(hostStorWwn)) && (hostStorWwn.equalsIgnoreCase(repliStorWwn))))
            {
                deviceId = relicaStorage.getStorageProviderSN();
                lunId = relicaStorage.getStorageId();
            }
            // lunId keeps its value after the first match, so later non-matching replicas add the
            // same ID again; the set ignores those duplicates, and a mount point with no match
            // gets no entry and so no sub-step.
            if (!VerifyUtil.isEmpty(lunId))
            {
                if (dataStoreLunMap.containsKey(dataStoreUrl))
                {
                    dataStoreLunMap.get(dataStoreUrl).add(lunId);
                }
                else
                {
                    Set<String> lunIds = new HashSet<String>();
                    lunIds.add(lunId);
                    dataStoreLunMap.put(dataStoreUrl, lunIds);
                }
            }
        }
        return deviceId;
    }
    
    /**
     * Queries unresolved VMFS volumes on the configuring host; it returns an empty list while
     * hostMoId is empty, so getHostInfo has to run first.
     */
    private List<HostUnresolvedVmfsVolume> getUnresolvedVmfsVolume()
    {
        logger.debug("getUnresolvedVmfsVolume start");
        HostSystemAction action = new HostSystemAction();
        List<HostUnresolvedVmfsVolume> vols = new ArrayList<HostUnresolvedVmfsVolume>();
        if (!VerifyUtil.isEmpty(hostMoId))
        {
            vols = action.queryUnresolvedVmfsVolume(vcenterUuid, hostMoId);
        }
        return vols;
    }
    
    /**
     * Always throws; this parent step has no result key of its own, and its children's keys are
     * what the result parsers here read.
     */
    @Override
    protected String generateResultKey()
    {
        logger.debug("generateResultKey start");
        throw new LegoUnsupportedOperationException("The operation is not supported.");
    }
    
    /**
     * Gathers replica storage info from every protect group of the plan, leaving out replicas for
     * which ProtectGroupUtil.isLocalStorageReplica is true; dealCommon keeps only those on the
     * disaster site.
     */
    @SuppressWarnings("unchecked")
    private List<RelicaStorageInfo> getAllRelicaStorageInfoByRecoveryPlan(final RecoveryPlan recoveryPlan)
    {
        logger.debug("getAllRelicaStorageInfoByRecoveryPlan start");
        List<RelicaStorageInfo> result = new ArrayList<RelicaStorageInfo>();
        Set<ProtectGroup> pgs = recoveryPlan.getProtectGroups();
        for (ProtectGroup pg : pgs)
        {
            for (ProtectGroupReplica pgr : pg.getReplicaList())
            {
                if (ProtectGroupUtil.isLocalStorageReplica(pgr))
                {
                    continue;
                }
                dealCommon(result, pgr, recoveryPlan);
            }
        }
        return result;
    }
    
    /**
     * Keeps a replica only if its storage device belongs to the site named by the DISASTER_SITE_ID
     * global setting. The result is a list, so the same info from several groups is kept each
     * time.
     */
    private void dealCommon(List<RelicaStorageInfo> result, ProtectGroupReplica pgr, RecoveryPlan recoveryPlan)
    {
        logger.debug("dealCommon start");
        for (ProtectObjectReplica por : pgr.getReplicas())
        {
            Set<RelicaStorageInfo> relicaStorageInfos = por.getStorageInfos();
            for (RelicaStorageInfo storageInfo : relicaStorageInfos)
            {
                // 过滤出位于容灾站点的副本
                if (VsphereRecoveryUtils.getInstance()
                        .isDeviceInSite(storageInfo.getStorageProviderSN(),
                                (String) recoveryPlan.getGlobalSettings()
                                        .get("DISASTER_SITE_ID")))
                {
                    result.add(storageInfo);
                }
                
            }
        }
    }
    
    /**
     * Creates one datastore sub-step per URL key, named from the URL-to-name map, and returns them
     * keyed by URL. The WWN map starts empty and is filled by updateDataStoreSubProcessorSnapInfo,
     * which also decides the previous-result and mapping flags.
     */
    private Map<String, RecoveryProcessor> generateDataStoreSubProcessor(
            Map<String, Set<String>> dataStoreLunWwnMap, Map<String, String> dataStoreUrlAndNameMap,
            Map<String, String> lunIdAndWwn, Map<String, Boolean> lastProcResult, List<HostUnresolvedVmfsVolume> vols)
    {
        logger.debug("dealgenerateDataStoreSubProcessorCommon start");
        Map<String, RecoveryProcessor> subDataStoreProcessorsMap = new HashMap<String, RecoveryProcessor>();
        for (Entry<String, Set<String>> result : dataStoreLunWwnMap.entrySet())
        {
            Set<String> lunIds = result.getValue();
            VsConfigDataStoreSubProcessor subProcessor = new VsConfigDataStoreSubProcessor();
            subProcessor.setProcName(subProcessor.getName());
            subProcessor.setProcType(getProcType());
            subProcessor.setPlanId(getPlanId());
            subProcessor.setProcessId(getProcessId());
            subProcessor.setParentProc(this);
            subProcessor.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
            // dataStoreUrlAndNameMap的value 为 dataStoreName 需要给成员变量oldDataStoreName赋值
            subProcessor.setOldDataStoreName(dataStoreUrlAndNameMap.get(result.getKey()));
            // dataStoreUrlAndNameMap的key 为 dataStoreUrl 需要给成员变量oldDataStoreUrl赋值
            subProcessor.setOldDataStoreUrl(result.getKey());
            // 挂载的host对象moid
            subProcessor.setHostMoId(hostMoId);
            // LunWwnsMapsnapshotWwn
            subProcessor.setLunWwnsMapsnapshotWwn(new HashMap<String, String>());
            // VmfsVolums
            subProcessor.setVmfsVolums(vols);
            // VC UUID
            subProcessor.setVcenterUuid(vcenterUuid);
            updateDataStoreSubProcessorSnapInfo(lastProcResult, subProcessor, lunIds, lunIdAndWwn);
            subDataStoreProcessorsMap.put(result.getKey(), subProcessor);
        }
        return subDataStoreProcessorsMap;
    }
    
    /**
     * For each replica matching the storage, reads the replica LUN from its device to get the WWN,
     * and creates an RDM sub-step the first time that WWN is seen. Keying by WWN gives one
     * sub-step per replica LUN even when several protected objects use it. A LUN lookup that
     * returns null throws NullPointerException.
     */
    private void generateRDMSubProcessor(ProtectObjectStorageInfo hostStorage,
            List<RelicaStorageInfo> rplicaStorages, Map<String, Boolean> lastProcResult,
            Map<String, RecoveryProcessor> subProcessorsMap)
    {
        logger.debug("generateRDMSubProcessor start");
        String deviceId = "";
        String lunId = "";
        String lunWwn = "";
        for (RelicaStorageInfo relicaStorage : rplicaStorages)
        {
            // 按源存储SN和Id或者按WWN匹配副本
            if ((hostStorage.getResourceProviderSN().equals(relicaStorage.getSrcStorageProviderSN())
                    && hostStorage.getResourceId().equals(relicaStorage.getSrcStorageId()))
                    || ((!VerifyUtil.isEmpty(hostStorage.getLunWWN()))
                            && (hostStorage.getLunWWN().equalsIgnoreCase(relicaStorage.getProtectObjectStorageWwn()))))
            {
                deviceId = relicaStorage.getStorageProviderSN();
                lunId = relicaStorage.getStorageId();
                Lun lun = ServiceLocator.getInstance()
                        .getService(IStorageService.class)
                        .getLunBySnAndLunId(deviceId, lunId);
                lunWwn = lun.getWwn();
            }
            // lunWwn keeps its value across iterations, but the containsKey check stops a second
            // sub-step for the same WWN.
            if ((!VerifyUtil.isEmpty(lunWwn)) && (!subProcessorsMap.containsKey(lunWwn)))
            {
                VsConfigRDMSubProcessor subProcessor = initVsConfigRDMSubProcessor(hostStorage);
                updateRDMSubProcessorSnapInfo(lastProcResult, subProcessor, deviceId, lunId);
                subProcessorsMap.put(lunWwn, subProcessor);
            }
        }
    }
    
    /**
     * Fills the common fields of a new RDM sub-step; status OTHER is the same initial status the
     * datastore sub-steps get.
     */
    private VsConfigRDMSubProcessor initVsConfigRDMSubProcessor(ProtectObjectStorageInfo hostStorage)
    {
        logger.trace("initVsConfigRDMSubProcessor start");
        VsConfigRDMSubProcessor subProcessor = new VsConfigRDMSubProcessor();
        subProcessor.setProcName(subProcessor.getName());
        subProcessor.setProcType(getProcType());
        subProcessor.setPlanId(getPlanId());
        subProcessor.setProcessId(getProcessId());
        subProcessor.setParentProc(this);
        subProcessor.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
        // 需要给成员变量oldDataStoreUrl赋值,oldDataStoreUrl存放的是DataStore的Key之一的dataStoreUrl
        subProcessor.setOldDataStoreUrl(hostStorage.getMountPoint());
        // 关联的host对象moid，给hostMoId赋值
        subProcessor.setHostMoId(hostMoId);
        // 目标磁盘的名称
        subProcessor.setDiskFileName(hostStorage.getDeviceName());
        // 目标磁盘类型 hostStorage.getStorageType()
        subProcessor.setDiskType(hostStorage.getStorageType());
        // 设置vCenter UUID
        subProcessor.setVcenterUuid(vcenterUuid);
        return subProcessor;
    }
    
    /**
     * Fills the sub-step's WWN-to-snapshot-WWN map and preResult. Previous results come first; on
     * a first run LUN mapping on the target arrays is checked. When neither fills one entry per
     * LUN ID, every ID is given the string "null", preResult is false and mapping is off.
     */
    private void updateDataStoreSubProcessorSnapInfo(final Map<String, Boolean> lastProcResult,
            VsConfigDataStoreSubProcessor proc, Set<String> lunWwns, Map<String, String> lunIdAndWwn)
    {
        logger.debug("updateDataStoreSubProcessorSnapInfo start");
        for (final Entry<String, Boolean> entry : lastProcResult.entrySet())
        {
            String key = entry.getKey();
            // 切分获取真正有效的key
            String[] preProps = key.split(":");
            if (preProps.length <= 1)
            {
                continue;
            }
            String preKey = preProps[1];
            boolean preResult = entry.getValue();
            // Fields are read from the second one on: LUN ID, snapshot ID and snapshot WWN, each
            // the value after '='. For example "k:a=SN1;b=12;c=3;d=W9" gives lunId "12",
            // snapshotId "3", snapshotWwn "W9". A key with fewer than four fields throws.
            int index = 1;
            // 切分获取key中参数
            String[] props = preKey.split(";");
            String lunId = props[index++].split("=")[1];
            String snapshotId = props[index++].split("=")[1];
            String snapshotWwn = props[index++].split("=")[1];
            // lunWwns holds LUN IDs here, so the ID is matched and then turned into its WWN
            // through lunIdAndWwn; a missing WWN puts a null key.
            if (lunWwns.contains(lunId) && !VerifyUtil.isEmpty(snapshotId))
            {
                logger.info("now：" + lunIdAndWwn.get(lunId) + "   reuslt:" + snapshotWwn);
                proc.getLunWwnsMapsnapshotWwn().put(lunIdAndWwn.get(lunId), snapshotWwn);
                proc.setPreResult(preResult);
            }
            
            // Stops as soon as the map has one entry per LUN ID, so later result entries can't
            // change preResult.
            if (proc.getLunWwnsMapsnapshotWwn().size() == lunWwns.size())
            {
                return;
            }
        }
        // Only when no previous results exist at all, and only the first protect group of the plan
        // is checked for NAS use.
        if (lastProcResult.isEmpty())
        {
            RecoveryPlan plan = this.context.getRecoveryPlan();
            boolean isNas = false;
            Iterator<ProtectGroup> itr = plan.getProtectGroups().iterator();
            if (itr.hasNext())
            {
                ProtectGroup pg = itr.next();
                isNas = RecoveryProcessUtil.isProtectGroupUseNasFileSystem(pg);
            }
            if (!isNas)
            {
                boolean mapped = checkIsLunMapped(proc, lunWwns, lunIdAndWwn);
                if (mapped && (proc.getLunWwnsMapsnapshotWwn().size() == lunWwns.size()))
                {
                    proc.setPreResult(true);
                    return;
                }
                
            }
        }
        // The "null" entries are keyed by LUN ID, and they sit alongside any WWN-keyed entries the
        // loop above already added.
        for (String lunWwn : lunWwns)
        {
            proc.getLunWwnsMapsnapshotWwn().put(lunWwn, "null");
            proc.setPreResult(false);
        }
        // 将挂载状态设置为否
        proc.setIsMapping(false);
    }
    
    /**
     * Checks, for each recovery task on the disaster site, that every target LUN in its
     * LUN-to-host map is mapped. For mapped LUNs of this datastore it records WWN to target LUN
     * WWN in the sub-step. Any unmapped LUN in any task, not only this datastore's, returns false
     * and stops the scan. No tasks at all counts as mapped.
     */
    private boolean checkIsLunMapped(VsConfigDataStoreSubProcessor proc, Set<String> lunWwns,
            Map<String, String> lunIdAndWwn)
    {
        boolean mapped = true;
        StorageLunManagerProxy storageManagerProxy = StorageLunManagerProxy.getInstance();
        IRecoveryResourceService recoveryService = (IRecoveryResourceService) ServiceLocator.getInstance()
                .getService(IRecoveryResourceService.class);
        Collection<RecoveryTask> recoveryTasks = RecoveryTaskUtil.getRecoveryTasksByDisisaterSite(
                (Collection<RecoveryTask>) context.getAttribute("recoveryTasks"),
                String.valueOf((Object) context.getAttribute("DISASTER_SITE_ID")));
        if (recoveryTasks == null || recoveryTasks.isEmpty())
        {
            return mapped;
        }
        for (RecoveryTask task : recoveryTasks)
        {
            if (!mapped)
            {
                break;
            }
            String deviceType = recoveryService.getStorageType(task.getTgtDevcieId());
            IStorageLunManager proxy = storageManagerProxy.getStorageLunMgrByDevType(deviceType);
            Map<String, List<String>> lunAndHostMap = task.getLunAndHostMap();
            Set<Entry<String, List<String>>> lunAndHostEntries = lunAndHostMap.entrySet();
            
            for (Entry<String, List<String>> entry : lunAndHostEntries)
            {
                String slaveLunKey = entry.getKey();
                String[] strArray = slaveLunKey.split(":");
                // key的第5段为目标LunId
                String tgtLunId = strArray[4];
                if (proxy.isLunMapped(task.getTgtDevcieId(), tgtLunId))
                {
                    Lun lun = recoveryService.getTargetLunById(task.getTgtDevcieId(), tgtLunId);
                    if (lunWwns.contains(tgtLunId))
                    {
                        proc.getLunWwnsMapsnapshotWwn().put(lunIdAndWwn.get(tgtLunId), lun.getWwn());
                    }
                    logger.debug("checked mapping true：" + tgtLunId);
                }
                else
                {
                    logger.debug("checked mapping false：" + tgtLunId);
                    mapped = false;
                    break;
                }
            }
        }
        return mapped;
    }
    
    /**
     * Reads the fields from the first one on: device, LUN ID, snapshot ID and snapshot WWN. The
     * first key matching both the device and the LUN sets the sub-step's WWN and previous result.
     * If no key matches, preResult is false and the WWN is left unset.
     */
    private void updateRDMSubProcessorSnapInfo(final Map<String, Boolean> lastProcResult,
            VsConfigRDMSubProcessor proc, String procDeviceId, String procLunId)
    {
        // 如果 lastProcResult为空表示子步骤执行前状态为空，即子步骤是第一次执行，不需要进行处理
        for (final Entry<String, Boolean> entry : lastProcResult.entrySet())
        {
            String key = entry.getKey();
            // 切分获取真正有效的key
            String[] preProps = key.split(":");
            if (preProps.length <= 1)
            {
                continue;
            }
            String preKey = preProps[1];
            boolean preResult = entry.getValue();
            int index = 0;
            // 切分获取key中参数
            String[] props = preKey.split(";");
            String deviceId = props[index++].split("=")[1];
            String lunId = props[index++].split("=")[1];
            String snapshotId = props[index++].split("=")[1];
            String snapshotWwn = props[index++].split("=")[1];
            if (procDeviceId.equals(deviceId) && procLunId.equals(lunId))
            {
                logger.debug("snapshotId is " + snapshotId, 90160758786988L);
                proc.setLunOrSnapshotWwn(snapshotWwn);
                proc.setPreResult(preResult);
                return;
            }
        }
        proc.setPreResult(false);
    }
    
    /**
     * Stores the status worked out from the children and returns false only for FAILED or
     * PART_SUCCESS; any other status, such as SUCCESS or OTHER, counts as success.
     */
    @Override
    protected boolean calcProcessResultBySubProc()
    {
        logger.debug("calcProcessResultBySubProc start");
        DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E procStatus = calcProcStatusBySubProc(getChildProc());
        setProcStatus(procStatus.getValue());
        
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue() == procStatus.getValue()
                || DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.PART_SUCCESS.getValue() == procStatus.getValue())
        {
            return false;
        }
        else
        {
            return true;
        }
    }
    
    /**
     * 更新步骤描述，使用国际化key
     */
    public void updateDescription()
    {
        // Uses a message key rather than display text: BASE_STR followed by "des".
        logger.trace("updateDescription");
        setDescription(BASE_STR + "des");
    }
    
}
