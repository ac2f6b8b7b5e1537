/*
 * Prepares datastores on the target site during recovery. execute loads the target vCenter and
 * hosts from the context, then rebuilds the child tasks: a MountDatastoreSubTask for each
 * datastore matching the target storage, ResignatureDatastoreSubTask entries for unresolved VMFS
 * volumes when the fresh datastore list does not match the one recorded in the context, and a
 * CheckDatastoreSubTask. The children run serially with the check forced last, and their combined
 * status becomes this task's status. On success, endRecoveryProcessor copies datastore details
 * onto each ConfigDatastoreSubTask, rewrites VM paths, and notifies observers with an old-to-new
 * datastore uuid map.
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
import com.vmware.vim25.HostUnresolvedVmfsExtent;
import com.vmware.vim25.HostUnresolvedVmfsVolume;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ConfigDatastoreTask extends BaseRecoveryProcessor {
    private static final long serialVersionUID = -3914128356096341006L;

    private static Log logger = LogFactory.getInstance(ConfigDatastoreTask.class);

    /**
     * Config key for the number of extra datastore queries; with the default of 1,
     * generateMountSubTask queries at most twice, with one 30-second wait between the attempts.
     */
    private static final String QUERYDATASTORE_RETRY_TYMES_KEY = "vmware.querydatastore.retrytimes";

    /**
     * Target vCenter id taken from the context in initTaskData and used by every datastore and
     * host query, so it must be set before updateSubProcessors runs.
     */
    private String vcenterUuid;

    private List<HostSystem> hostSystemList;

    // 目标site中的所有 esxi id
    private Set<String> hostIds = new HashSet<>();

    /**
     * Marked transient so that serializing the task skips this action helper; the same holds for
     * hostSystemAction below.
     */
    private transient DataStoreAction dataStoreAction = new DataStoreAction();

    private transient HostSystemAction hostSystemAction = new HostSystemAction();

    /**
     * initTaskData must come first because it fills vcenterUuid and hostIds, which both the mount
     * query and the resignature scan read.
     */
    protected boolean execute(RecoveryProcessorContext context) {
        initTaskData(context);
        updateSubProcessors();
        return this.serialExcuteChildProc(context);
    }

    private void initTaskData(RecoveryProcessorContext context) {
        RecoverySourcePreparer preparer = new RecoverySourcePreparer(this);
        // The preparer runs before the context attributes are read.
        preparer.prepareTargetDatastore(context);
        this.vcenterUuid = (String) context.getAttribute("Target_vCenter");
        this.hostSystemList = context.getObjects("Target_Host", HostSystem.class);
        // The part after the first ":" of each host uuid is kept, e.g. "abc:123" gives "123"; a
        // uuid without ":" throws ArrayIndexOutOfBoundsException, and equal ids collapse in the
        // set.
        this.hostSystemList.forEach(hostSystem -> this.hostIds.add(hostSystem.getUuid().split(":")[1]));
    }

    private void updateSubProcessors() {
        // Children are cleared first so a repeated run rebuilds the task list instead of appending
        // to it.
        this.getChildProc().clear();
        List<StorageResource> resources = this.getContextRef().getObjects("Target_Storage",
                StorageResource.class);
        if (VerifyUtil.isEmpty(resources)) {
            logger.error("query storage resource of target storage failed.");
            throw new LegoCheckedException(1073948897L);
        }
        List<VsphereDataStore> oldDatastores = this.getContextRef().getObjects("Target_Datastore",
                VsphereDataStore.class);
        List<VsphereDataStore> datastores = this.generateMountSubTask(resources);
        // Resignature tasks are built only when compareDatastore returns false for the datastores
        // recorded in the context and the ones just found.
        if (!this.dataStoreAction.compareDatastore(oldDatastores, datastores)) {
            this.updateResignatureDatastoreSubTasks(resources);
        }

        // At this point only mount and resignature tasks can exist, so an empty set means neither
        // step produced work.
        if (VerifyUtil.isEmpty(this.getChildProc())) {
            logger.error("query unresolved datastore on esxi failed.");
            throw new LegoCheckedException(1073948897L);
        }

        // The check task is added here, but the child container is a Set with no guaranteed order,
        // so serialExcuteChildProc moves it to the end explicitly.
        this.getChildProc().add(new CheckDatastoreSubTask(this, vcenterUuid, hostIds));
    }

    /**
     * Adds one mount child per matching datastore as a side effect and returns the last filtered
     * result, which can be empty when every attempt found nothing.
     */
    private List<VsphereDataStore> generateMountSubTask(List<StorageResource> resources) {
        long retryTimes = LegoConfig.getInstance().getNumber(QUERYDATASTORE_RETRY_TYMES_KEY, 1L);
        int count = 0;
        List<VsphereDataStore> datastores;
        do {
            logger.info("generateMountSubTask: query dataStore %s times", String.valueOf(count));
            // The 30-second pause happens only before retries, never before the first query.
            if (count != 0) {
                CommonUtil.sleep(TimeUnit.SECONDS.toMillis(30L));
            }

            datastores = this.dataStoreAction.queryAllValidDataStores(this.vcenterUuid);
            datastores = this.dataStoreAction.filterDatastores(this.vcenterUuid, datastores, resources);
            if (!VerifyUtil.isEmpty(datastores)) {
                // The loop stops at the first non-empty result, so later attempts never add
                // duplicate mount tasks.
                datastores.forEach(dataStore -> getChildProc().add(new MountDatastoreSubTask(this, dataStore)));
                break;
            }
            count++;
        }
        while (count <= retryTimes);

        return datastores;
    }

    /**
     * Scans every target host for unresolved VMFS volumes and queues one resignature child per
     * distinct device path whose head extent belongs to the target storage's WWNs.
     */
    private void updateResignatureDatastoreSubTasks(List<StorageResource> resources) {
        Set<String> devicePaths = new HashSet<>();
        // Each storage resource's identifier is treated as a WWN and compared with the WWN parsed
        // from the disk names.
        Set<String> targetWwns = resources.stream().map(resource -> resource.getResourceIndentifier())
                .collect(Collectors.toSet());

        for (String hostId : this.hostIds) {
            List<HostUnresolvedVmfsVolume> vmfsVolumes = this.hostSystemAction
                    .queryUnresolvedVmfsVolume(this.vcenterUuid, hostId);
            if (VerifyUtil.isEmpty(vmfsVolumes)) {
                logger.info("no unresolvedVmfsVolumes find in hostId:[%s]", hostId);
                continue;
            }

            for (HostUnresolvedVmfsVolume vmfsVolume : vmfsVolumes) {
                // The conflict set is rebuilt for each volume, so each resignature task receives
                // only the foreign WWNs of its own volume.
                Set<String> conflictWwn = new HashSet<>();
                String devicePath = getDevPath(vmfsVolume, targetWwns, conflictWwn);
                // devicePaths is shared across all hosts, so a device seen on a second host is
                // skipped; which host gets the task depends on the HashSet iteration order of
                // hostIds.
                if (!VerifyUtil.isEmpty(devicePath) && devicePaths.add(devicePath)) {
                    this.getChildProc().add(new ResignatureDatastoreSubTask(this, this.vcenterUuid, hostId, devicePath,
                            vmfsVolume.getVmfsLabel(), conflictWwn));
                }
            }
        }
    }

    /**
     * Returns the device path of the head extent whose WWN is in wwnSet, or null when none
     * matches; the WWNs of non-matching head extents are added to conflictWwn, and if several head
     * extents match, the last one wins.
     */
    private String getDevPath(HostUnresolvedVmfsVolume vol, Set<String> wwnSet, Set<String> conflictWwn) {
        String devPath = null;
        List<HostUnresolvedVmfsExtent> extendList = vol.getExtent();
        for (HostUnresolvedVmfsExtent extend : extendList) {
            // Only head extents are examined; the other extents of a volume are neither matched
            // nor recorded as conflicts.
            if (!extend.isIsHeadExtent()) {
                logger.debug("The hostUnresolvedVmfsExtent is not headExtent.");
                continue;
            }

            // wwn为diskName中第一个"."之后的部分
            String diskName = extend.getDevice().getDiskName();
            if (null == diskName) {
                logger.error("diskName is null");
                // A head extent without a disk name aborts the whole scan with this exception
                // rather than being skipped.
                throw new LegoCheckedException(3145729L);
            }
            int index = diskName.indexOf(".");
            // With "abc.123" the WWN is "123"; a name without "." gives indexOf -1, so
            // substring(0) keeps the whole name.
            String tempWwn = diskName.substring(index + 1);
            logger.info("tempwwn=" + tempWwn);
            // 属于目标存储的wwn时记录设备路径
            if (wwnSet.contains(tempWwn)) {
                devPath = extend.getDevicePath();
            } else {
                // 收集会冲突的wwn
                conflictWwn.add(tempWwn);
            }
        }
        return devPath;
    }

    /*
     * 任务成功时，为每个配置存储子任务记录源端数据存储信息，替换虚拟机路径中的数据存储名，
     * 构建新旧数据存储uuid映射并通知观察者。
     */
    @Override
    public void endRecoveryProcessor() {
        Set<RecoveryProcessor> subTasks = getChildProc();
        // The mapping and notification work runs only when there are children and
        // calcProcessResultBySubProc has set this task's status to SUCCESS; otherwise the method
        // goes straight to the parent's handling.
        if (!VerifyUtil.isEmpty(subTasks)
                && DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus()) {
            //获取保护组信息
            ProtectGroup pg = this.getContextRef().getProtectGroup();
            Map<String, Object> dataMap = new HashMap<>();
            Map<String, String> dsChangeMap = new HashMap<>();
            dataMap.put("pgobj", pg);
            //获取pg中记录的数据存储信息（包含源端数据存储）
            String dsInfosStr = (String) pg.getProps().get("pgDsInfo");
            // The protection group's datastore list is parsed outside the try block, so an
            // exception here propagates out of endRecoveryProcessor.
            JSONArray dsArray = JSONArray.fromObject(dsInfosStr);
            Set<DataStoreInfo> dataStoreInfoSet = new HashSet<>(JSONArray.toCollection(dsArray, DataStoreInfo.class));

            // Any exception in the loop is logged and swallowed; the observers are still notified,
            // with only the mappings collected before the failure.
            try {
                DatastoreFinder finder = new DatastoreFinder(this.getContextRef());
                for (RecoveryProcessor task : subTasks) {
                    // Children of any other type are skipped.
                    if (!(task instanceof ConfigDatastoreSubTask)) {
                        continue;
                    }
                    //获取恢复任务中设置的目标数据存储信息
                    ConfigDatastoreSubTask configDatastore = (ConfigDatastoreSubTask) task;
                    if (null == configDatastore.getTargetDatastoreUuid()) {
                        logger.info("newDatastoreUuid is null.", configDatastore.getName());
                        continue;
                    }
                    //根据目标数据存储uuid查找对应的数据存储对象
                    VsphereDataStore dataStore = finder.findDatastore(configDatastore.getTargetDatastoreUuid());

                    // When no datastore is found for the target uuid, the subtask is skipped and
                    // contributes no path rewrite or mapping.
                    if (null == dataStore) {
                        logger.info("can not find oldDatastore by newDatastoreUuid:%s, newDatastoreName",
                                configDatastore.getTargetDatastoreUuid(), configDatastore.getName());
                        continue;
                    }
                    //记录源端数据存储信息
                    configDatastore.setSourceDatastoreUuid(dataStore.getUuid());
                    configDatastore.setSourceDatastoreName(dataStore.getName());
                    configDatastore.setSourceDatastoreMoId(dataStore.getDsMoId());

                    //更新子任务信息
                    IRecoveryProcessService processService =
                            (IRecoveryProcessService) ServiceLocator.getInstance()
                                    .getService(IRecoveryProcessService.class);
                    // The subtask is saved with its new source fields before the VM paths are
                    // rewritten.
                    processService.updateRecoveryProcessor(configDatastore);

                    //将虚拟机路径中的数据存储名替换为目标数据存储名
                    replaceVirtualMachinePath(dataStore, configDatastore);

                    //构建源端与目标端数据存储uuid的映射关系
                    solveDataStoreChangeMap(dsChangeMap, dataStoreInfoSet, finder,
                            configDatastore.getTargetDatastoreUuid(), dataStore);
                }

                // After all subtasks are handled, this task itself is saved as well.
                IRecoveryProcessService processService = (IRecoveryProcessService) ServiceLocator.getInstance()
                        .getService(IRecoveryProcessService.class);
                processService.updateRecoveryProcessor(this);
            }
            catch (Exception e) {
                logger.error("excute endRecoveryProcessor error!", e);
            }

            // dsmap is added after the try, so it holds whatever entries were built, possibly
            // none.
            dataMap.put("dsmap", dsChangeMap);
            dataMap.put("ProcType",
                    DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()));
            //通知观察者
            ObserverManager.getInstance("RE_CREATE_DATASTORE_MANAGER").syncNotifyAllObservers(dataMap);
        }

        // The parent's end handling runs on both paths once the block above completes without
        // throwing.
        super.endRecoveryProcessor();
    }

    //构建源端与目标端数据存储uuid的映射关系
    private void solveDataStoreChangeMap(Map<String, String> dsChangeMap, Set<DataStoreInfo> dataStoreInfoSet,
            DatastoreFinder finder, String newDatastoreUuid, VsphereDataStore dataStore) {
        //从保护组信息对象的记录的数据存储中，获取源端数据存储对应的uuid
        String oldDsUuid = null;
        // The loop does not break, so if several recorded entries share the datastore's name, the
        // last one in HashSet order supplies the uuid.
        for (DataStoreInfo dsinfo : dataStoreInfoSet) {
            if (dataStore.getName().equals(dsinfo.getDataStoreName())) {
                oldDsUuid = dsinfo.getDataStoreUuid();
            }
        }

        // Without a recorded uuid for this name no mapping is added. Example: name "ds1" recorded
        // with uuid "u-old", and finder.getDatastore("u-new") returning uuid "u-new", gives the
        // entry "u-old" to "u-new".
        if (VerifyUtil.isEmpty(oldDsUuid)) {
            logger.error("Old dataStore's uuid is emtpy, can not get mapping info.");
            return;
        }
        //获取对应的目标数据存储
        VsphereDataStore newDataStore = finder.getDatastore(newDatastoreUuid);
        //保存源端存储uuid和目标端存储uuid映射
        dsChangeMap.put(oldDsUuid, newDataStore.getUuid());
    }

    //将虚拟机路径中的数据存储名替换为目标数据存储名
    private void replaceVirtualMachinePath(VsphereDataStore dataStore, ConfigDatastoreSubTask configDatastore) {

        // The VM objects from the context key "Target_VM" are changed in place, so later steps
        // reading that key see the new paths.
        List<VsphereVirtualMachine> vsphereVirtualMachineList = this.getContextRef().getObjects("Target_VM",
                VsphereVirtualMachine.class);
        for (VsphereVirtualMachine virtualMachine : vsphereVirtualMachineList) {
            String vmPath = virtualMachine.getVmPath();
            logger.info("old vmPath:%s, old datastoreName:%s", vmPath, dataStore.getName());
            String dsName = VsphereCommUtil.getDatastoreName(vmPath);
            // A path is rewritten only when the datastore name parsed from it equals the found
            // datastore's name exactly.
            if (dsName.equals(dataStore.getName())) {
                // Quoting makes regex characters such as "." or "$" in either name literal, and
                // only the first occurrence is replaced, e.g. "[ds1] vm/vm.vmx" with target name
                // "ds1-new" becomes "[ds1-new] vm/vm.vmx".
                String newVmPath = vmPath.replaceFirst(Pattern.quote(dataStore.getName()),
                        Matcher.quoteReplacement(configDatastore.getTargetDatastoreName()));
                virtualMachine.setVmPath(newVmPath);
            }
        }

    }

    @Override
    protected boolean serialExcuteChildProc(RecoveryProcessorContext context) {
        Set<RecoveryProcessor> subProcessors = getChildProc();
        if (null == subProcessors || subProcessors.isEmpty()) {
            // With no children there is nothing to run, and the task counts as successful.
            return true;
        }
        // CheckDatastoreSubTask要放到子任务的最后执行
        List<RecoveryProcessor> list = new ArrayList<RecoveryProcessor>();
        RecoveryProcessor checkDatastoreSubTask = null;
        for (RecoveryProcessor recoveryProcessor : subProcessors) {
            if (!(recoveryProcessor instanceof CheckDatastoreSubTask)) {
                list.add(recoveryProcessor);
            }
            else {
                checkDatastoreSubTask = recoveryProcessor;
            }
        }
        // Appending the check task last makes it run after every mount and resignature task,
        // regardless of the Set's iteration order.
        list.add(checkDatastoreSubTask);

        DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E execType = DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E
                .getType(getProcType());
        // The executor runs the list in the given order under this task's execution type; results
        // are read from the children afterwards, not from process().
        IProcessor recoveryTemplate = RecoveryProcessSerialExecutor.createRecoveryProcessExecutor(list, execType);
        recoveryTemplate.process(context);

        // 计算处理结果
        boolean executeResult = calcProcessResultBySubProc();
        return executeResult;
    }

    @Override
    protected boolean calcProcessResultBySubProc() {
        // 汇总子任务执行结果
        logger.debug("calcProcessResultBySubProc start");
        // The children's aggregated status is stored as this task's own status, which
        // endRecoveryProcessor later compares with SUCCESS.
        DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E procStatus = calcProcStatusBySubProc(getChildProc());
        setProcStatus(procStatus.getValue());

        // Both FAILED and PART_SUCCESS count as failure; any other aggregated status returns true.
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue() == procStatus.getValue()
                ||
                DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.PART_SUCCESS.getValue() == procStatus.getValue()) {
            return false;
        }
        return true;
    }

}
