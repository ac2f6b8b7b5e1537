/*
 * Configures the recovered datastores for a vSphere recovery plan step by building child tasks,
 * running them in order, and then publishing how datastore identities changed. execute reads the
 * target vCenter, hosts and storage from the shared context and adds one mount subtask for each
 * filtered datastore. When compareDatastore reports a mismatch, it also adds one resignature
 * subtask for each unresolved VMFS device path, and it always ends with a datastore check subtask.
 * These run serially, and success needs every child to succeed. endRecoveryProcessor then rewrites
 * the subtask and VM datastore references and stores old-to-new datastore maps in the context for
 * later steps and observers.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessSerialExecutor;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.virtualization.observer.ObserverManager;
import com.huawei.ism.drm.virtualization.sdk.model.DataStoreInfo;
import com.huawei.ism.drm.virtualization.sdk.model.HostSystem;
import com.huawei.ism.drm.vsphere.adapter.action.DataStoreAction;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.ism.drm.vsphere.recovery.utils.DatastoreFinder;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.ism.drm.vsphere.tools.VsphereCommUtil;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.CommonUtil;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.LegoConfig;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.HostUnresolvedVmfsExtent;
import com.huawei.vmware.vim25.HostUnresolvedVmfsExtentUnresolvedReason;
import com.huawei.vmware.vim25.HostUnresolvedVmfsVolume;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 配置恢复数据存储，目前包含挂载Datastore和重签名Datastore
 */
public class ConfigDatastoreTask extends BaseRecoveryProcessor {
    private static final long serialVersionUID = -3914128356096341006L;

    private static Log logger = LogFactory.getInstance(ConfigDatastoreTask.class);

    /**
     * Configuration key for the number of extra datastore queries made when a query returns
     * nothing; the default of 1 allows two queries in total.
     */
    private static final String QUERYDATASTORE_RETRY_TYMES_KEY = "vmware.querydatastore.retrytimes";

    /**
     * Short host ids taken from the target host uuids, filled by initTaskData. They drive the
     * unresolved-volume queries and are passed to the check subtask; the set collapses duplicate
     * hosts.
     */
    private Set<String> hostIds = new HashSet<String>();

    private String vcenterUuid;
    
    private List<HostSystem> hostSystemList;

    /**
     * Transient, so these action helpers are left out of the serialized processor state.
     */
    private transient DataStoreAction dataStoreAction = new DataStoreAction();

    private transient HostSystemAction hostSystemAction = new HostSystemAction();

    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        // With no target VMs but some RDM-mapped VMs, no datastore work is needed. The step
        // succeeds without children, and endRecoveryProcessor then only runs the base handling.
        if (isOnlyMappingVmRdmDisk(context)) {
            return success();
        }

        // initTaskData must run first, because updateSubProcessors reads vcenterUuid and hostIds,
        // which it sets.
        initTaskData(context);
        updateSubProcessors();

        return serialExcuteChildProc(context);
    }

    private void initTaskData(RecoveryProcessorContext context) {
        // Prepare target objects
        RecoverySourcePreparer preparer = new RecoverySourcePreparer(this);
        preparer.prepareTargetDatastore(context);

        vcenterUuid = context.getAttribute("Target_vCenter");
        
        hostSystemList = context.getObjects("Target_Host",HostSystem.class);
        
        // Keeps the segment after the first colon of each host uuid, so every target host uuid
        // must contain a colon.
        hostSystemList.forEach(hostSystem -> hostIds.add(hostSystem.getUuid().split(":")[1]));
        
    }

    /**
     * 更新子任务
     */
    private void updateSubProcessors() {

        //初始化子任务
        getChildProc().clear();

        // Task rebuilding depends on the target storage resources; without them no datastore can
        // be matched, so the step fails before any subtask exists.
        List<StorageResource> resources = getContextRef()
                .getObjects("Target_Storage", StorageResource.class);
        if (VerifyUtil.isEmpty(resources)) {
            logger.error("query storage resource of target storage failed.");
            throw new LegoCheckedException(1073948897L);
        }

        List<VsphereDataStore> oldDataStores = getContextRef()
                .getObjects("Target_Datastore", VsphereDataStore.class);

        // 通过挂载Datastore和查询主机控制台Datastore，获取需要重签名的Datastore
        List<VsphereDataStore> dataStores = generateMountSubTask(resources);
        // A resignature is attempted only when compareDatastore reports a mismatch between the
        // datastores expected in the context and those the mount pass found.
        if (!dataStoreAction.compareDatastore(oldDataStores, dataStores)) {

            //更新重签名Datastore相关的子任务
            updateResignatureDatastoreSubTasks(resources);
        }

        //生成一整个任务,检查Datastore是否都可用
        if (VerifyUtil.isEmpty(getChildProc())) {
            // Reached when neither the mount pass nor the resignature pass produced a subtask, so
            // there would be nothing for the check subtask to verify.
            logger.error("query unresolved datastore on esxi failed.");
            throw new LegoCheckedException(1073948897L);
        }

        // The check subtask is added last, and serialExcuteChildProc also moves it to the end of
        // the run order.
        getChildProc().add(new CheckDatastoreSubTask(this, vcenterUuid, hostIds));
    }

    /**
     * 查询并过滤目标Datastore, 为其生成挂载子任务; 查询为空时按配置次数重试
     * 
     * @param resources 目标存储资源
     * @return 过滤后的Datastore列表
     */
    private List<VsphereDataStore> generateMountSubTask(List<StorageResource> resources) {

        // The loop makes at most retryTimes + 1 queries. With the default of 1, query 0 runs at
        // once, and if it finds nothing, query 1 runs 30 seconds later and is the last.
        long retryTimes = LegoConfig.getInstance().getNumber(QUERYDATASTORE_RETRY_TYMES_KEY, 1);
        int queryTimes = 0;
        List<VsphereDataStore> filteredDatastores;

        do {
            logger.info("generateMountSubTask: query dataStore %s times", String.valueOf(queryTimes));
            // The wait is skipped before the first query and applies only between retries.
            if (queryTimes != 0) {
                CommonUtil.sleep(TimeUnit.SECONDS.toMillis(30));
            }
            List<VsphereDataStore> datastores = dataStoreAction.queryAllValidDataStores(vcenterUuid);

            filteredDatastores = dataStoreAction.filterDatastores(vcenterUuid, datastores, resources);
            // Only a non-empty result adds mount subtasks and stops retrying. If every query is
            // empty, the empty list is returned and no mount subtask is added.
            if (!VerifyUtil.isEmpty(filteredDatastores)) {
                filteredDatastores
                        .forEach(
                                dataStore -> getChildProc()
                                        .add(new MountDatastoreSubTask(this, dataStore)));
                break;
            }
        } while (++queryTimes <= retryTimes);

        return filteredDatastores;
    }

    private void updateResignatureDatastoreSubTasks(List<StorageResource> resources) {

        // Collects device paths already given a resignature task across all hosts. A device seen
        // from several hosts gets one task, bound to the first host iterated.
        Set<String> existDevPaths = new HashSet<String>();

        // Each resource identifier is treated as a target WWN that getDevPath compares extent
        // disks against.
        Set<String> targetWwns = resources.stream().map(StorageResource::getResourceIndentifier)
                .collect(Collectors.toSet());

        for (String hostId : hostIds) {
            List<HostUnresolvedVmfsVolume> unresolvedVmsfVolumes = hostSystemAction
                    .queryUnresolvedVmfsVolume(vcenterUuid, hostId);
            // A host with no unresolved volumes adds nothing; the other hosts are still scanned.
            if (VerifyUtil.isEmpty(unresolvedVmsfVolumes)) {
                logger.info("no unresolvedVmfsVolumes find in hostId:[%s]", hostId);
                continue;
            }

            for (HostUnresolvedVmfsVolume vol : unresolvedVmsfVolumes) {

                Set<String> conflictWwn = new HashSet<String>();
                String devPath = getDevPath(vol, targetWwns, conflictWwn);
                // Volumes with no head extent on a target WWN return a null path and are skipped.
                // The conflicting WWNs gathered for the volume go to the subtask with its VMFS
                // label.
                if (!VerifyUtil.isEmpty(devPath) && existDevPaths.add(devPath)) {
                    getChildProc()
                            .add(new ResignatureDatastoreSubTask(this, vcenterUuid, hostId, devPath,
                                    vol.getVmfsLabel(), conflictWwn));
                }
            }
        }
    }

    /**
     * Returns the device path of the head extent whose disk maps to a target WWN, or null when
     * none does. Head extents whose disk is not a target WWN have their WWN added to conflictWwn.
     * If there are several of either, the last one seen wins.
     */
    private String getDevPath(HostUnresolvedVmfsVolume vol, Set<String> wwnSet,
            Set<String> conflictWwn) {

        String devPath = null;
        String conflictVmfsUUid = "";
        List<HostUnresolvedVmfsExtent> extendList = vol.getExtent();
        for (HostUnresolvedVmfsExtent extend : extendList) {
            // Only head extents decide the device path; non-head extents are considered only for
            // conflicts.
            if (!extend.isIsHeadExtent()) {
                logger.debug("The hostUnresolvedVmfsExtent is not headExtent.");
                continue;
            }
            String diskName = extend.getDevice().getDiskName();
            if (null == diskName) {
                //diskName是null时需要抛异常
                logger.error("diskName is null");
                throw new LegoCheckedException(3145729L);

            }

            // The snapShotNguid context map is passed to processStorageWwn so the disk name can be
            // turned into a WWN comparable with the target set.
            Map<String, String> targetToSourceMap = getContextRef()
                    .getAttribute("snapShotNguid");
            String tempWwn = HostSystemAction.processStorageWwn(diskName, targetToSourceMap);
            logger.info("tempwwn=" + tempWwn);
            if (wwnSet.contains(tempWwn)) {
                devPath = extend.getDevicePath();
            } else {
                conflictWwn.add(tempWwn);
                conflictVmfsUUid = extend.getVmfsUuid();
            }
        }
        // With no conflicting WWN, the extra conflict scan is skipped.
        if (conflictWwn.size() == 0) {
            return devPath;
        }
        addAdditionalToConflictWwn(wwnSet, conflictWwn, conflictVmfsUUid, extendList);
        return devPath;
    }

    /**
     * Adds the WWNs of non-head extents that report a UUID conflict on the same VMFS uuid as the
     * last conflicting head extent, unless they are target WWNs. Unlike the head-extent path,
     * these disk names are converted without the snapShotNguid map.
     */
    private void addAdditionalToConflictWwn(Set<String> wwnSet, Set<String> conflictWwn,
            String conflictVmfsUUid, List<HostUnresolvedVmfsExtent> extendList) {
        for (HostUnresolvedVmfsExtent unresolvedVmfsExtent : extendList) {
            if (!unresolvedVmfsExtent.isIsHeadExtent()
                    && HostUnresolvedVmfsExtentUnresolvedReason.UUID_CONFLICT.value()
                            .equals(unresolvedVmfsExtent.getReason())
                    && unresolvedVmfsExtent.getVmfsUuid().equals(conflictVmfsUUid)) {
                // A missing disk name here fails the task with the same error as a null
                // head-extent disk name.
                String diskName = CommonUtil.requireNonNull(
                        unresolvedVmfsExtent.getDevice().getDiskName(),
                        3145729L);
                String wwn = HostSystemAction.processStorageWwn(diskName, null);
                if (!wwnSet.contains(wwn)) {
                    conflictWwn.add(wwn);
                }
            }
        }
    }

    @Override
    public void endRecoveryProcessor() {
        Set<RecoveryProcessor> subTasks = getChildProc();
        // 如果没有子任务,表明此任务根本没有执行过
        if (VerifyUtil.isEmpty(subTasks)) {
            super.endRecoveryProcessor();
            return;
        }

        // Maps are built and observers notified only when the whole step succeeded; any other
        // status goes straight to the base handling.
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus()) {
            ProtectGroup pg = getContextRef().getProtectGroup();
            Map<String, Object> dataMap = new HashMap<String, Object>();

            Map<String, String> changeMap = new HashMap<String, String>();
            Map<String, String> datastoreUuidChangeMap = new HashMap<String, String>();

            dataMap.put("pgobj", pg);
            // The protection group stores its original datastores as a JSON array in the pgDsInfo
            // property. It is read into a set used to match names in solveDataStoreChangeMap.
            String oldDatastoreInfos = (String) pg.getProps().get("pgDsInfo");

            JSONArray jsonarray = JSONArray.fromObject(oldDatastoreInfos);
            @SuppressWarnings("unchecked")
            Collection<DataStoreInfo> collection = JSONArray.toCollection(jsonarray,
                    DataStoreInfo.class);
            Set<DataStoreInfo> oldDataStoreInfos = new HashSet<DataStoreInfo>(collection);

            IRecoveryProcessService recoveryProcessService = ServiceLocator.getInstance()
                    .getService(IRecoveryProcessService.class);
            try {
                // build cache
                DatastoreFinder finder = new DatastoreFinder(getContextRef());
                // Only ConfigDatastoreSubTask children are processed, which leaves out the check
                // subtask. Children without a target uuid, or whose datastore the finder cannot
                // resolve, are skipped.
                for (RecoveryProcessor task : subTasks) {
                    if (!(task instanceof ConfigDatastoreSubTask)) {
                        continue;
                    }

                    ConfigDatastoreSubTask configDataStore = (ConfigDatastoreSubTask) task;
                    if (null == configDataStore.getTargetDatastoreUuid()) {
                        logger.info("newDatastoreUuid is null.", configDataStore.getName());
                        continue;
                    }
                    VsphereDataStore newDatastore = finder
                            .findDatastore(configDataStore.getTargetDatastoreUuid());
                    if (null == newDatastore) {
                        logger.info(
                                "can not find oldDatastore by newDatastoreUuid:%s, newDatastoreName",
                                configDataStore.getTargetDatastoreUuid(),
                                configDataStore.getName());
                        continue;
                    }
                    // The order matters: the subtask's source fields are overwritten and persisted
                    // before the VM paths and the name-based change map are updated from the same
                    // datastore.
                    updateConfigDatastore(datastoreUuidChangeMap, configDataStore, newDatastore);
                    recoveryProcessService.updateRecoveryProcessor(configDataStore);
                    replaceVirtualMachinePath(newDatastore, configDataStore);
                    solveDataStoreChangeMap(changeMap, oldDataStoreInfos, finder,
                            configDataStore.getTargetDatastoreUuid(), newDatastore);

                }
                recoveryProcessService.updateRecoveryProcessor(this);
            } catch (Exception e) {
                logger.error("excute endRecoveryProcessor error!", e);
            }
            dataMap.put("dsmap", changeMap);
            dataMap.put("ProcType",
                    DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()));

            // 存放替换DataStore的映射
            getContextRef().setAttribute("datastoreChangeMap", changeMap);

            getContextRef().setAttribute("datastoreIdChangeMap",
                    datastoreUuidChangeMap);

            ObserverManager.getInstance("RE_CREATE_DATASTORE_MANAGER")
                    .syncNotifyAllObservers(dataMap);
        }

        // 这个方法必须执行
        super.endRecoveryProcessor();
    }

    /**
     * Overwrites the subtask's source uuid, name and managed-object id with the datastore the
     * finder resolved. It records that uuid as a key mapped to the subtask's target uuid.
     */
    private void updateConfigDatastore(Map<String, String> datastoreUuidChangeMap,
            ConfigDatastoreSubTask configDataStore, VsphereDataStore newDatastore) {
        configDataStore.setSourceDatastoreUuid(newDatastore.getUuid());
        configDataStore.setSourceDatastoreName(newDatastore.getName());
        configDataStore.setSourceDatastoreMoId(newDatastore.getDsMoId());

        datastoreUuidChangeMap.put(newDatastore.getUuid(), configDataStore.getTargetDatastoreUuid());
    }

    private void solveDataStoreChangeMap(Map<String, String> changeMap,
            Set<DataStoreInfo> oldDataStoreInfos, DatastoreFinder finder, String newDatastoreUuid,
            VsphereDataStore newDatastore) {
        //如果是vm回退需要找到源datastore
        if (getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.VM_ROLLBACK.getValue()) {
            String originDataStoreId = newDatastore.getUuid();
            VsphereDataStore originDataStore = finder.getDatastore(originDataStoreId);
            VsphereDataStore newDatastore1 = finder.getDatastore(newDatastoreUuid);
            if (VerifyUtil.isEmpty(originDataStore) || VerifyUtil.isEmpty(originDataStore.getUuid())) {
                logger.error("find originDataStore uuid failed, originDsId:%s", originDataStoreId);
                return;
            }
            if (VerifyUtil.isEmpty(newDatastore1) || VerifyUtil.isEmpty(newDatastore1.getUuid())) {
                logger.error("find newDataStore uuid failed, newDataStore:%s", newDatastoreUuid);
                return;
            }
            changeMap.put(originDataStore.getUuid(), newDatastore1.getUuid());
            logger.info("find dsChangeMap success, originDataStore:%s, newDataStore:%s",
                    originDataStore.getUuid(), newDatastore1.getUuid());
            return;
        }
        String oldDataStoreUuid = null;
        // Otherwise, the original datastore is found by name in pgDsInfo; if several entries share
        // the name, the last one iterated wins.
        for (DataStoreInfo dsinfo : oldDataStoreInfos) {
            if (newDatastore.getName().equals(dsinfo.getDataStoreName())) {
                oldDataStoreUuid = dsinfo.getDataStoreUuid();
            }
        }

        if (!VerifyUtil.isEmpty(oldDataStoreUuid)) {
            VsphereDataStore newDataStore = finder.getDatastore(newDatastoreUuid);
            changeMap.put(oldDataStoreUuid, newDataStore.getUuid());
        } else {
            logger.error("Old dataStore's uuid is emtpy, can not get mapping info.");
        }
    }

    /**
     * For each target VM whose path lies on the resolved datastore, the datastore name in the path
     * is swapped for the subtask's target datastore name. Only the first occurrence is changed.
     */
    private void replaceVirtualMachinePath(VsphereDataStore newDatastore,
            ConfigDatastoreSubTask configDataStore) {
        List<VsphereVirtualMachine> vsphereVirtualMachineList = getContextRef()
                .getObjects("Target_VM", VsphereVirtualMachine.class);
        for (VsphereVirtualMachine vsphereVirtualMachine : vsphereVirtualMachineList) {
            String vmPath = vsphereVirtualMachine.getVmPath();
            logger.info("old vmPath:%s, old datastoreName:%s", vmPath, newDatastore.getName());
            String newDsName = VsphereCommUtil.getDatastoreName(vmPath);

            // The datastore name is parsed from the path and must equal the name exactly; VMs on
            // other datastores are left unchanged.
            if (newDsName.equals(newDatastore.getName())) {
                // Datastore名称按字面替换, 不作为正则表达式
                String tempNewVmPath = vmPath.replaceFirst(Pattern.quote(newDatastore.getName()),
                        Matcher.quoteReplacement(configDataStore.getTargetDatastoreName()));
                vsphereVirtualMachine.setVmPath(tempNewVmPath);
            }
        }
    }

    @Override
    protected boolean serialExcuteChildProc(RecoveryProcessorContext context) {
        Set<RecoveryProcessor> subProcessors = getChildProc();
        if (null == subProcessors || subProcessors.isEmpty()) {
            return true;
        }

        List<RecoveryProcessor> list = new ArrayList<RecoveryProcessor>();
        RecoveryProcessor task = null;
        // All non-check children keep their set iteration order. The check child is held back and
        // appended last, so it runs after every mount and resignature task.
        for (RecoveryProcessor recoveryProcessor : subProcessors) {
            if (!(recoveryProcessor instanceof CheckDatastoreSubTask)) {
                list.add(recoveryProcessor);
                continue;
            }
            task = recoveryProcessor;
        }
        list.add(task);
        DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E execType = DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E
                .getType(getProcType());
        // The executor runs the ordered list serially for this step's execution type, and the
        // step's result is then derived from the children's statuses.
        IProcessor recoveryTemplate = RecoveryProcessSerialExecutor
                .createRecoveryProcessExecutor(list, execType);
        recoveryTemplate.process(context);

        return calcProcessResultBySubProc();
    }

    /**
     * 重写此方法, 只有全部成功, 才算成功
     */
    @Override
    protected boolean calcProcessResultBySubProc() {
        logger.debug("calcProcessResultBySubProc start");
        DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E procResult = calcProcStatusBySubProc(
                getChildProc());
        setProcStatus(procResult.getValue());
        // Both FAILED and PART_SUCCESS count as failure, so one failed mount or resignature fails
        // the whole step. Every other aggregated status counts as success.
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue() != procResult.getValue()
                && DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.PART_SUCCESS
                        .getValue() != procResult.getValue()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 如果vm列表为空, 且挂载rdm的虚拟机列表不为空, 表明只需要配置挂载虚拟机和rdm.
     */
    private boolean isOnlyMappingVmRdmDisk(RecoveryProcessorContext context) {
        List<VsphereVirtualMachine> vmList = context.getObjects("Target_VM",
                VsphereVirtualMachine.class);
        List<VsphereVirtualMachine> mappingVms = context.getObjects("Rdm_Target_VM",
                VsphereVirtualMachine.class);

        // True only when the Target_VM list is null or empty and the Rdm_Target_VM list has at
        // least one VM.
        return CollectionUtils.isEmpty(vmList) && !CollectionUtils.isEmpty(mappingVms);
    }
}
