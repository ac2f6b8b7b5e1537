/*
 * Prepares a VM rollback that restores selected virtual machines from a protect group replica onto
 * the protect group's own vCenter. It fills the shared RecoveryProcessorContext with the target
 * VMs, datastores, storage resources and host mapping that later processors read. before() seeds
 * the context, including the vCenter's full datastore list, resets this and every following
 * processor's status, then runs the parent preparer and turns any exception into a task failure.
 * prepareTargetVirtualMachine stores selectedVmMoIdList and oldTargetVMs, which the datastore and
 * storage-resource steps read, so it has to run before them. after() uses the selectedLunWwn set
 * built by prepareTargetStoreageResource to drop unrelated recovery tasks, rewrites their slave
 * keys, records the host mapping and marks each LUN's consistency check as passed.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.protection.replica.sdk.model.LocalStorageReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.RelicaStorageInfo;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.util.RecoveryProcessUtil;
import com.huawei.ism.drm.recovery.process.RecoveryProcessResult;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.recovery.task.RecoveryTask;
import com.huawei.ism.drm.vsphere.adapter.action.DataStoreAction;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereVirtualMachineUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VmVirtualDisk;
import com.huawei.ism.drm.vsphere.sdk.model.VsDataCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine;
import com.huawei.ism.drm.vsphere.tools.VsphereCommUtil;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import jersey.repackaged.com.google.common.collect.Sets;

/**
 * 为恢复做好准备
 *
 */
public class RecoveryVMResourcePreparer extends RecoverySourcePreparer
{
    /**
     * Value that before() stores in the context under the NameSuffixKey attribute.
     */
    public static final String NAME_SUFFIX = "snap";

    private static final Log logger = LogFactory.getInstance(RecoveryVMResourcePreparer.class);

    /**
     * Context attribute key for every datastore of the protect group's vCenter. before() fills it
     * once, and prepareTargetVirtualMachine and validateDatastoreInReplica read it instead of
     * querying vCenter again.
     */
    private static final String ALL_DATASTORE_KEY = "allDatastoreKey";

    /**
     * Disk-side RDM markers: values of the storageType field of a disk entry in the VirtualDisk
     * JSON that getStorageInfoByDatastoreId treats as raw device mappings. Any other value is
     * handled as a VMFS disk.
     */
    private static final Set<String> RDM_DISK_TYPE = Sets.newHashSet("physicalMode", "virtualMode");

    /**
     * Numeric RDM disk types. prepareTargetStoreageResource checks VmVirtualDisk.getDiskType
     * against them, and createNewVmDisk fills that field from the storage info's numeric storage
     * type.
     */
    private static final Set<Integer> RDM_DISK_TYPE_SET =
        Sets.newHashSet(DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.VIRTUALRDM.getValue(),
            DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.PHYSICALRDM.getValue());

    public RecoveryVMResourcePreparer(BaseRecoveryProcessor task) {
        super(task);
    }

    /**
     * Seeds the context before delegating to the parent preparer. It returns false, after calling
     * failure() on the processor, when the parent preparation throws.
     */
    @Override
    public boolean before() {
        BaseRecoveryProcessor interceptTask = getInterceptTask();
        RecoveryProcessorContext context = interceptTask.getContextRef();
        // checkContext throws before any attribute is written, so an invalid context leaves the
        // context unchanged.
        checkContext(context);

        // migrationtype must be in the task props as a numeric string. This parse runs outside the
        // try below, so a missing or non-numeric value propagates as NumberFormatException instead
        // of being reported through failure().
        context.setAttribute("migrationtype",
            Integer.parseInt((String) interceptTask.getProps().get("migrationtype")));
        // 设置后缀为了区分恢复出来的虚机与原虚机
        context.setAttribute("NameSuffixKey", NAME_SUFFIX);
        // The disaster site id is given the production site's id, so later steps that look up the
        // disaster site resolve to the same site.
        context.setAttribute("DISASTER_SITE_ID", context.getAttribute("PRODUCT_SITE_ID"));

        // PG_DISASTER_HOST also points at the protect group's own vCenter, the same poProviderSN
        // used for the datastore query below.
        context.getRecoveryPlan().getGlobalSettings()
            .put("PG_DISASTER_HOST", context.getProtectGroup().getPoProviderSN());

        // 生产端获取所有数据存储
        String vCenter = context.getProtectGroup().getPoProviderSN();
        DataStoreAction dataStoreAction = new DataStoreAction();
        // Queried here, ahead of super.before(), so the prepareTarget* steps can read the list
        // from the context without another vCenter call.
        List<VsphereDataStore> dataStoreList = dataStoreAction.queryAllDsWithoutValidate(vCenter);
        context.setAttribute(ALL_DATASTORE_KEY, dataStoreList);

        // 回退后续任务的执行状态
        interceptTask.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
        // Walks the processor chain through getNextProcessor until null, giving every following
        // processor the same OTHER status as this one.
        RecoveryProcessor tmpNextProcessor = interceptTask.getNextProcessor();
        while (tmpNextProcessor != null) {
            tmpNextProcessor.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
            tmpNextProcessor = tmpNextProcessor.getNextProcessor();
        }
        // Only the parent's preparation is guarded. A LegoCheckedException is passed to failure()
        // unchanged, while any other exception is replaced by the error code checkContext also
        // throws. Both paths return false.
        try {
            return super.before();
        } catch (LegoCheckedException e) {
            logger.error("vm prepare failed: %s", ExceptionUtil.getErrorMessage(e));
            interceptTask.failure(e);
            return false;
        } catch (Exception e) {
            logger.error("vm prepare failed with unknown error: %s", ExceptionUtil.getErrorMessage(e));
            interceptTask.failure(new LegoCheckedException(1073947393L));
            return false;
        }
    }

    /**
     * Post-processing step. It returns false without touching the context when this processor has
     * already failed.
     */
    @Override
    public boolean after() {
        BaseRecoveryProcessor baseRecoveryProcessor = getInterceptTask();
        VerifyUtil.checkObjs(baseRecoveryProcessor);
        if (baseRecoveryProcessor.getProcStatus() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue()) {
            // 当前Task失败就不需要再后续操作
            return false;
        }
        RecoveryProcessorContext contextRef = baseRecoveryProcessor.getContextRef();
        checkContext(contextRef);
        // 根据选择的卷wwn过滤恢复任务
        filterRecoveryTask(contextRef);
        // Order matters here. Slave keys are rewritten only in the tasks that survived the filter,
        // and updateDataConsistencyCheck parses lunAndHostMap keys only after they have been
        // renamed.
        updateSlaveKeyInTasks(contextRef);
        addMappingInfo(contextRef);
        this.updateDataConsistencyCheck(contextRef);
        return true;
    }

    /**
     * 把任务中的slaveKey重新赋值为根据本地快照副本信息生成的新格式
     *
     * @param contextRef contextRef
     */
    private void updateSlaveKeyInTasks(RecoveryProcessorContext contextRef) {
        // Keys are poId:storageId and values are protect object types. For example, PO vm-7 with
        // snapshot storage id 55 gives key vm-7:55. fillMapWithSlaveKey later moves matched
        // entries to the bare storage id, and updateMapInTask then moves them to the new slave
        // key.
        Map<String, Integer> poAndTypeMap = new HashMap<>();
        ProtectGroupReplica protectGroupReplica =
            (ProtectGroupReplica) contextRef.getAttribute("Recovery_PgReplica");

        // Types come from the replica chosen for this recovery, while the slave key map below is
        // built from every local snapshot replica of the protect group.
        Set<ProtectObjectReplica> replicas = protectGroupReplica.getReplicas();
        for (ProtectObjectReplica poReplica : replicas) {
            // Only object replicas whose group replica is a local storage snapshot contribute a
            // type.
            if (!poReplica.getPgReplica().isLocalStorageSnapshotReplica()) {
                continue;
            }
            // 获取poResource Key与PO Type的关系
            String poId = poReplica.getPoId();
            Set<RelicaStorageInfo> storageInfos = poReplica.getStorageInfos();
            for (RelicaStorageInfo storageInfo : storageInfos) {
                String poResKey = poId + ":" + storageInfo.getStorageId();
                poAndTypeMap.put(poResKey, poReplica.getProtectObject().getPoType());
            }
        }
        Map<String, String> slaveKeyMap = new HashMap<>();
        Set<ProtectGroupReplica> pgReplicaList = contextRef.getProtectGroup().getReplicaList();

        // fillMapWithSlaveKey skips a storage id it has already seen, so when several group
        // replicas share a storage id, the first one iterated decides its new key.
        for (ProtectGroupReplica pgReplica : pgReplicaList) {
            if (!pgReplica.isLocalStorageSnapshotReplica()) {
                continue;
            }
            Set<ProtectObjectReplica> poReplicaSet = pgReplica.getReplicas();
            poReplicaSet.forEach(protectObjectReplica -> protectObjectReplica.getStorageInfos()
                .forEach(replicaStorageInfo -> fillMapWithSlaveKey(replicaStorageInfo, slaveKeyMap, poAndTypeMap)));
        }

        Collection<RecoveryTask> recoveryTasks =
            (Collection<RecoveryTask>) contextRef.getAttribute("recoveryTasks");
        // A null or empty task collection leaves every task unchanged. poAndTypeMap is shared by
        // all tasks and is re-keyed in place during the first task's update, so later tasks see
        // the already converted map.
        if (!VerifyUtil.isEmpty(recoveryTasks)) {
            recoveryTasks.forEach(recoveryTask -> updateMapInTask(recoveryTask, slaveKeyMap, poAndTypeMap,
                contextRef.getProtectGroup().getUuid()));
        }
    }

    /**
     * Replaces the recoveryTasks attribute with a new list holding only the tasks whose source
     * storage WWNs contain a selected LUN WWN. For example, selected {A, B} and tasks with WWNs
     * {A}, {C} and {B, D} keep the first and third tasks.
     */
    private void filterRecoveryTask(RecoveryProcessorContext contextRef) {
        Collection<RecoveryTask> recoveryTasks =
            (Collection<RecoveryTask>) contextRef.getAttribute("recoveryTasks");
        HashSet<String> lunWwn = (HashSet<String>) contextRef.getAttribute("selectedLunWwn");
        logger.info("recovery vm resource prepare before select wwn :%s, recover task nums:%s", lunWwn.toString(),
            recoveryTasks.size());
        Collection<RecoveryTask> filteredTask = new ArrayList<>();
        // A task is added once if it contains any selected WWN, even when it spans several
        // selected WWNs. If either input is empty, the result is an empty list
        // and every task is dropped.
        if (!VerifyUtil.isEmpty(recoveryTasks) && !VerifyUtil.isEmpty(lunWwn)) {
            recoveryTasks.stream()
                .filter(task -> lunWwn.stream().anyMatch(wwn -> task.getSrcStorageWwns().contains(wwn)))
                .forEach(filteredTask::add);
        }
        logger.info("recovery vm resource prepare after select wwn :%s, recover task nums:%s", lunWwn.toString(),
            filteredTask.size());
        // The filtered list is stored back under the same key, so the later steps in after() read
        // only the remaining tasks.
        contextRef.setAttribute("recoveryTasks", filteredTask);
    }

    /**
     * Writes one mapping entry, as a JSON array string, into global settings under the key named
     * by TargetHostKey. Preconditions: Target_Host holds at least one host, of which only the
     * first is used, and Target_vCenter is a uuid the MO DAO can find, since neither result is
     * checked.
     */
    private void addMappingInfo(RecoveryProcessorContext contextRef) {
        String key = (String) contextRef.getAttribute("TargetHostKey");

        final List<VsphereHostSystem> hosts = (List<VsphereHostSystem>) contextRef
            .getAttribute("Target_Host");
        VsphereHostSystem vsphereHostSystem = hosts.get(0);

        String vCenterId = (String) contextRef.getAttribute("Target_vCenter");
        VsphereCenter vCenter = CommonDAOLocator.getMoDao().getMo(VsphereCenter.class, "uuid", vCenterId);
        String vCenterName = vCenter.getName();

        JSONArray jsonArr = new JSONArray();
        JSONObject json = new JSONObject();

        // Source and remote fields carry the same vCenter and host, so the mapping points the
        // restore back at the target location.
        json.put("srcVcenterId", vCenterId);
        json.put("srcVcenterName", vCenterName);
        // The host id written is the host's compute resource uuid.
        json.put("srcHostId", vsphereHostSystem.getComputeResourceUuid());
        json.put("srcHostName", vsphereHostSystem.getName());
        json.put("remoteVcenterId", vCenterId);
        json.put("remoteVcenterName", vCenterName);
        json.put("remoteHostId", vsphereHostSystem.getComputeResourceUuid());
        json.put("remoteHostName", vsphereHostSystem.getName());

        jsonArr.add(json);
        contextRef.getRecoveryPlan().getGlobalSettings().put(key, jsonArr.toString());
    }

    /**
     * 更新数据校验结果
     *
     * @param contextRef contextRef
     */
    private void updateDataConsistencyCheck(RecoveryProcessorContext contextRef) {
        Collection<RecoveryTask> recoveryTasks =
            (Collection<RecoveryTask>) contextRef.getAttribute("recoveryTasks");
        RecoveryProcessResult processResult = contextRef.getProcessResult();
        // Each LUN key of each remaining task adds one result, keyed by the task's target device
        // id and the LUN id parsed from the key, and the value is always TRUE. For these LUNs the
        // consistency check is recorded as passed without being run.
        for (RecoveryTask next : recoveryTasks) {
            Map<String, List<String>> lunAndHostMap = next.getLunAndHostMap();
            Set<String> slaveKeys = lunAndHostMap.keySet();
            for (String slaveKey : slaveKeys) {
                // This runs after updateSlaveKeyInTasks, so where a mapping existed, the key
                // parsed here is one built by generateLunAndHostMapKey.
                String lunId = RecoveryProcessUtil.getLunIdFromLunAndHostMapKey(slaveKey);
                String deviceId = next.getTgtDevcieId();
                processResult.addProcessResult(
                    RecoveryProcessResult.getDataConsistencyCheckingResultKey(deviceId, lunId), Boolean.TRUE);
            }
        }
    }

    /**
     * 将task中的slavekey替换掉
     *
     * @param recoveryTask recoveryTask
     * @param slaveKeyMap slaveKeyMap
     * @param poAndTypeSet poAndTypeMap
     * @param pgUUid pgUUid
     */
    private void updateMapInTask(RecoveryTask recoveryTask, Map<String, String> slaveKeyMap,
        Map<String, Integer> poAndTypeSet, String pgUUid) {
        Map<String, List<String>> lunAndHostMap = recoveryTask.getLunAndHostMap();
        Map<String, List<String>> lunAndPgMap = recoveryTask.getLunAndPgMap();
        Map<String, List<String>> lunAndPoMap = recoveryTask.getLunAndPoMap();
        // The task is skipped only when all three maps are empty. Otherwise lunAndHostMap,
        // lunAndPgMap and lunAndPoMap are all used below and must be non-null.
        if (VerifyUtil.isEmpty(lunAndHostMap) && VerifyUtil.isEmpty(lunAndPgMap) && VerifyUtil.isEmpty(lunAndPoMap)) {
            logger.info("lun maps of task are empty. protectName=%s", recoveryTask.getProtectName());
            return;
        }
        // Renames old slave keys, which are bare storage ids, to the new format in the task's own
        // maps and in the shared type map.
        updateKeyInMap(slaveKeyMap, lunAndHostMap);
        updateKeyInMap(slaveKeyMap, lunAndPoMap);
        updateKeyInMap(slaveKeyMap, poAndTypeSet);
        // resourceAndTypeMap is created on demand so the puts below always have a target.
        if (recoveryTask.getResourceAndTypeMap() == null) {
            recoveryTask.setResourceAndTypeMap(new HashMap<String, Integer>());
        }
        List<String> pgIdList = Collections.singletonList(pgUUid);
        // lunAndPoMap's keys are now the new slave keys. For each key, the PG map is pointed at
        // this protect group alone, and the type map gets the PO type, which is null when the
        // shared map has no entry for that key. lunAndPgMap is not renamed, so its entries under
        // old keys stay beside the new ones.
        Set<String> newSlaveKeyOfTask = lunAndPoMap.keySet();
        for (String newSlaveKey : newSlaveKeyOfTask) {
            lunAndPgMap.put(newSlaveKey, pgIdList);
            recoveryTask.getResourceAndTypeMap().put(newSlaveKey, poAndTypeSet.get(newSlaveKey));
        }
    }

    /**
     * Renames each key found in slaveKeyMap and keeps its value, while keys without a mapping stay
     * as they are. For example, {id1: x, id2: y} with slaveKeyMap {id1: K1} becomes {K1: x, id2:
     * y}. If a new key equals another existing key, that entry's value is overwritten.
     */
    private <T> void updateKeyInMap(Map<String, String> slaveKeyMap, Map<String, T> mapToUpdate) {
        // Keys are copied into an array first, because removing and inserting while iterating the
        // live keySet of a java.util HashMap throws ConcurrentModificationException.
        String[] oldSlaveKeySetInHostMap = mapToUpdate.keySet().toArray(new String[0]);
        for (String oldKey : oldSlaveKeySetInHostMap) {
            if (slaveKeyMap.containsKey(oldKey)) {
                T value = mapToUpdate.remove(oldKey);
                mapToUpdate.put(slaveKeyMap.get(oldKey), value);
            }
        }
    }

    /**
     * 构造旧SlaveKey与新的Key映射关系的Map
     *
     * @param replicaStorageInfo replicaStorageInfo
     * @param slaveKeyMap slaveKeyMap
     * @param poAndTypeMap poAndTypeMap
     */
    private void fillMapWithSlaveKey(RelicaStorageInfo replicaStorageInfo, Map<String, String> slaveKeyMap,
        Map<String, Integer> poAndTypeMap) {
        // 仅处理本地快照复制
        if (!(replicaStorageInfo instanceof LocalStorageReplica)) {
            return;
        }
        // The old key is the snapshot's storage id, and the first replica seen for an id decides
        // its mapping.
        String oldSlaveKey = replicaStorageInfo.getStorageId();
        if (slaveKeyMap.containsKey(oldSlaveKey)) {
            return;
        }
        // 生成新的Key
        String newSlaveKey = RecoveryProcessUtil.generateLunAndHostMapKey(replicaStorageInfo.getStorageId(),
            replicaStorageInfo.getSrcStorageProviderSN(), replicaStorageInfo.getSrcStorageId(),
            replicaStorageInfo.getStorageProviderSN(), replicaStorageInfo.getSrcStorageId());
        // The new key is built from the snapshot storage id, the source provider SN, the source
        // storage id and the snapshot provider SN. The source storage id is passed as both the
        // third and the fifth argument.
        slaveKeyMap.put(oldSlaveKey, newSlaveKey);
        String poId = replicaStorageInfo.getPoReplica().getPoId();
        String poResKey = poId + ":" + replicaStorageInfo.getStorageId();
        // Moves the PO type from poId:storageId to the bare storage id, so updateKeyInMap can
        // rename it together with the task keys. For example, vm-7:55 -> T becomes 55 -> T, and
        // later newKey -> T.
        if (poAndTypeMap.containsKey(poResKey)) {
            Integer poType = poAndTypeMap.remove(poResKey);
            poAndTypeMap.put(oldSlaveKey, poType);
        }
    }

    /**
     * 1、传入的待恢复虚机列表到全局变量selectedVmMoIdList中； 2、查询副本信息； 3、查询已选择的虚拟机；
     *
     * @param context 恢复上下文
     */
    @Override
    public void prepareTargetVirtualMachine(RecoveryProcessorContext context) {
        // checkVmRollback throws unless this processor runs a VM_ROLLBACK process.
        checkContext(context);
        checkVmRollback();
        // selectedVmUuidStr 虚拟机MO_ID，用逗号(",")分隔，
        String selectedVmUuidStr = (String) context.getRecoveryPlan().getGlobalSettings().remove("selectedVmMoIdList");
        // remove() consumes the setting, so a second call finds nothing and throws below. The -1
        // limit keeps trailing empty strings: "vm-1,vm-2," gives three entries, and the empty one
        // matches no replica.
        List<String> selectedVMUuidList = splitToList(selectedVmUuidStr, ",");
        if (VerifyUtil.isEmpty(selectedVMUuidList)) {
            logger.error("selected vm uuid list is empty: pgName=%s, recoveryPlanName=%s", context.getProtectGroup()
                .getName(), context.getRecoveryPlan().getName());
            throw new LegoCheckedException(1073948950L);
        }

        String vCenterUuid = context.getProtectGroup().getPoProviderSN();
        // 根据保护组查询到vCenter下所有数据存储
        List<VsphereDataStore> allDsList = (List<VsphereDataStore>) context.getAttribute(ALL_DATASTORE_KEY);
        // 数据存储对应的卷wwn信息
        Map<String, VsphereDataStore> lunAndDatastoreMap = getLunAndDatastoreMap(vCenterUuid, allDsList);

        // 副本信息
        ProtectGroupReplica pgReplica = getPgReplicaInfo(context);
        // Only replicas in the chosen replica whose poId is selected are rebuilt. Selected ids
        // with no replica are dropped without an error.
        Set<ProtectObjectReplica> replicas = pgReplica.getReplicas();

        // 已选择的虚拟机.副本信息结合保护对象列表，还原虚拟机的完整信息。
        List<VsphereVirtualMachine> selectedVMs = replicas.stream().filter(
            poReplica -> selectedVMUuidList.contains(poReplica.getPoId())).map(
            poReplica -> convertToVm(poReplica.getProtectObject(), lunAndDatastoreMap)).collect(Collectors.toList());
        // The hosts of the selected VMs become the target host set.
        Set<String> selectedHostUUIDs =
            selectedVMs.stream().map(VsphereVirtualMachine::getHostUuid).collect(Collectors.toSet());
        context.setAttribute("TargetHostUuidList", selectedHostUUIDs);
        // The parsed list replaces the consumed global setting. The datastore and storage-resource
        // steps read it from here.
        context.setAttribute("selectedVmMoIdList", selectedVMUuidList);
        // 收集选择的虚拟机 PoId
        Set<String> selectedPoIdSet = selectedVMs.stream().map(ManagedObject::getUuid).collect(Collectors.toSet());

        // 保护组的po转成vm，去除掉没选择的
        List<VsphereVirtualMachine> vmsToShutdown =
            (List<VsphereVirtualMachine>) context.getProtectGroup().getPolist().stream()
                .filter(po -> selectedPoIdSet.contains(po.getUuid()))
                .map(VsphereVirtualMachineUtils::convertFrom)
                .collect(Collectors.toList());

        // Requires at least one matched replica, because get(0) is used. The datacenter is
        // resolved once from the first VM's virtual NIC list and applied to every VM in both
        // lists. Each VM keeps its own dcMoId when no datacenter is found.
        String moIdStr = JSONArray.fromObject(selectedVMs.get(0).getVirtualEthernetCardList()).toString();
        VsDataCenter dataCenter = VsphereVirtualMachineUtils.solveVsDataCenter(vCenterUuid, moIdStr);
        selectedVMs.forEach(vm -> vm.setDcMoId(dataCenter != null ? dataCenter.getMoId() : vm.getDcMoId()));
        vmsToShutdown.forEach(vm -> vm.setDcMoId(dataCenter != null ? dataCenter.getMoId() : vm.getDcMoId()));
        // oldTargetVMs holds the replica-based VMs with rebuilt disks, whose RDM WWNs
        // prepareTargetStoreageResource reads. Target_VM holds the same VMs converted from the
        // protect group's current object list, without rebuilt disks.
        context.setAttribute("oldTargetVMs", selectedVMs);
        context.setAttribute("Target_VM", vmsToShutdown);
    }

    /**
     * Builds a VM from the protect object and replaces its disks with ones rebuilt from the
     * VirtualDisk JSON property. Each disk entry is matched to one of the object's storage infos
     * and to a vCenter datastore. An entry lacking devKey, unitNumber or datastoreId, or with no
     * matching storage info or datastore, aborts the whole conversion with a LegoCheckedException.
     */
    private VsphereVirtualMachine convertToVm(ProtectObject protectObject, Map<String, VsphereDataStore> lunAndDsMap) {
        VsphereVirtualMachine vm = VsphereVirtualMachineUtils.convertFrom(protectObject);
        Set<VmVirtualDisk> disks = new HashSet<>();
        String vmConfigJson = protectObject.getProperty("VirtualDisk");
        // 副本信息
        Set<ProtectObjectStorageInfo> usedStorageResourceSet = protectObject.getUsedStorageResourceSet();
        JSONArray jsonArray = JSONArray.fromObject(vmConfigJson);
        for (Object o : jsonArray) {
            JSONObject vmDiskInfo = (JSONObject) o;
            Object devKeyObj = vmDiskInfo.get("devKey");
            Object unitNumberObj = vmDiskInfo.get("unitNumber");
            if (VerifyUtil.isEmpty(devKeyObj) || VerifyUtil.isEmpty(unitNumberObj)) {
                logger.info("can't get device key from vm config: poName=%s, poId=%s", protectObject.getName(),
                    protectObject.getUuid());
                throw new LegoCheckedException(1073948960L);
            }
            String dsVmfsIdFromDisk = (String) vmDiskInfo.get("datastoreId");

            if (VerifyUtil.isEmpty(dsVmfsIdFromDisk)) {
                logger.error("can't find datastoreId of datastore: %s", vmDiskInfo);
                throw new LegoCheckedException(1073948960L);
            }
            // devKey and unitNumber may be JSON numbers or strings, since both are parsed from
            // their string form.
            int devKey = Integer.parseInt(devKeyObj.toString());
            int unitNumber = Integer.parseInt(unitNumberObj.toString());
            ProtectObjectStorageInfo storageInfo =
                getStorageInfoByDatastoreId(usedStorageResourceSet, dsVmfsIdFromDisk, vmDiskInfo);
            DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E vmDiskType =
                DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.getType(storageInfo.getStorageType());

            Optional<VsphereDataStore> dataStoreOpt = findDatastoreByDiskAndLun(lunAndDsMap, dsVmfsIdFromDisk,
                storageInfo);
            if (!dataStoreOpt.isPresent()) {
                logger.error("datastore not found by dsUuid in vm disk info: dsUuid=%s", dsVmfsIdFromDisk);
                throw new LegoCheckedException(2117645L);
            }
            VsphereDataStore dataStore = dataStoreOpt.get();
            // The id written to the disk comes from the found datastore's URL. When the datastore
            // was found through the LUN WWN, it can differ from the disk entry's datastoreId.
            String datastoreId = VsphereCommUtil.getDatastoreId(dataStore.getUrl());

            VmVirtualDisk newVmDisk = createNewVmDisk(devKey, datastoreId, unitNumber, storageInfo, vmDiskType);
            disks.add(newVmDisk);
        }
        vm.setVirtualDisk(disks);
        return vm;
    }

    /**
     * Returns a datastore only when the disk entry and the storage info's mount point name the
     * same datastore id. It prefers the datastore backed by the storage info's LUN WWN and
     * otherwise falls back to the first datastore whose URL has that id. For example, disk ds-1,
     * mount point id ds-1 and WWN W absent from the map returns the datastore with id ds-1.
     */
    private Optional<VsphereDataStore> findDatastoreByDiskAndLun(Map<String, VsphereDataStore> lunAndDsMap,
        String dsVmfsUuidFromDisK, ProtectObjectStorageInfo storageInfo) {
        String mountPoint = storageInfo.getMountPoint();
        String datastoreId = VsphereCommUtil.getDatastoreId(mountPoint);

        // Vmfs 磁盘 数据存储不一致
        if (!Objects.equals(dsVmfsUuidFromDisK, datastoreId)) {
            logger.warn("dsUuidFromDisk(%s) is not equal to dsUuidFromStorageInfo(%s)", dsVmfsUuidFromDisK,
                datastoreId);
            return Optional.empty();
        }

        String lunWWN = storageInfo.getLunWWN();
        if (lunAndDsMap.containsKey(lunWWN)) {
            return Optional.of(lunAndDsMap.get(lunWWN));
        }
        Optional<VsphereDataStore> byId = lunAndDsMap.values().stream()
            .filter(ds -> Objects.equals(datastoreId, VsphereCommUtil.getDatastoreId(ds.getUrl()))).findFirst();
        if (byId.isPresent()) {
            return byId;
        }
        logger.warn("can't find datastore by lunWwn: lunWwn=%s, dsUuid=%s", lunWWN, dsVmfsUuidFromDisK);
        return Optional.empty();
    }

    /**
     * For VMFS disks, dataStoreOrLunUuid and datastoreId both hold the datastore id. For physical
     * or virtual RDM disks, dataStoreOrLunUuid is overwritten with the LUN WWN, which
     * prepareTargetStoreageResource reads back. The device name, the datastore id as content
     * datastore, and the share type are also set.
     */
    private VmVirtualDisk createNewVmDisk(int devKey, String datastoreId, int unitNumber,
        ProtectObjectStorageInfo storageInfo, DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E vmDiskTypeE) {
        VmVirtualDisk newVmDisk = new VmVirtualDisk();
        newVmDisk.setDeviceKey(devKey);
        // diskType keeps the numeric storage type checked against RDM_DISK_TYPE_SET, while
        // storageType gets the enum constant's name.
        newVmDisk.setDiskType(storageInfo.getStorageType());
        newVmDisk.setStorageType(vmDiskTypeE.name());
        newVmDisk.setDataStoreOrLunUuid(datastoreId);
        newVmDisk.setUnitNumber(unitNumber);
        newVmDisk.setDatastoreId(datastoreId);

        if (vmDiskTypeE == DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.PHYSICALRDM
            || vmDiskTypeE == DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.VIRTUALRDM) {
            newVmDisk.setDataStoreOrLunUuid(storageInfo.getLunWWN());
            newVmDisk.setStorageFileName(storageInfo.getDeviceName());
            newVmDisk.setContentDataStoreUuid(datastoreId);
            newVmDisk.setSharing(storageInfo.getStorageShareType());
        }
        return newVmDisk;
    }

    /**
     * Finds the storage info behind one disk entry. An RDM disk matches an RDM storage info with
     * the same device name, and a VMFS disk matches a non-RDM storage info whose mount point id
     * equals datastoreId. A mixed pair never matches, the first match in the set's iteration order
     * is returned, and no match throws.
     */
    private ProtectObjectStorageInfo getStorageInfoByDatastoreId(Set<ProtectObjectStorageInfo> usedStorageResourceSet,
        String datastoreId, JSONObject diskInfo) {
        // For RDM disks, storageFileName holds the device name compared below. datastoreId plays
        // no part in an RDM match.
        Object deviceName = diskInfo.get("storageFileName"); // RDM
        String diskType = diskInfo.getString("storageType");
        ProtectObjectStorageInfo protectObjectStorageInfo = null;
        for (ProtectObjectStorageInfo storageInfo : usedStorageResourceSet) {
            DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E storageType =
                DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.getType(storageInfo.getStorageType());
            boolean isStorageRdm = (storageType == DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.PHYSICALRDM)
                || (storageType == DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.VIRTUALRDM);
            // The disk side counts as RDM by its mode string, and the storage side by its numeric
            // type enum.
            boolean isDiskRDM = RDM_DISK_TYPE.contains(diskType);
            if (isStorageRdm && isDiskRDM && Objects.equals(storageInfo.getDeviceName(), deviceName)) {
                protectObjectStorageInfo = storageInfo;
                break;
            }

            // 都是VMFS类型的存储
            if (!isDiskRDM && !isStorageRdm) {
                if (Objects.equals(VsphereCommUtil.getDatastoreId(storageInfo.getMountPoint()), datastoreId)) {
                    protectObjectStorageInfo = storageInfo;
                    break;
                } else {
                    protectObjectStorageInfo = null;
                }
            } else {
                // 存储与磁盘类型不一致或RDM设备名不匹配
                protectObjectStorageInfo = null;
            }
        }
        if (VerifyUtil.isEmpty(protectObjectStorageInfo)) {
            logger.error("can't find protectObject storage info from usedStorageResourceSet: datastoreId=%s",
                datastoreId);
            throw new LegoCheckedException(2117645L);
        }
        return protectObjectStorageInfo;
    }

    /**
     * 恢复到原始位置,查询目的数据存储
     */
    @Override
    public void prepareTargetDatastore(RecoveryProcessorContext context) {
        checkContext(context);
        checkVmRollback();
        // Validation covers every protect object in the replica, not only the selected ones, so a
        // missing datastore of an unselected VM also fails this step.
        validateDatastoreInReplica(context);

        List<VsphereDataStore> selectedDatastore = new ArrayList<>();
        Map<String, VsphereDataStore> vmToDatastoreMap = new HashMap<>();
        filterDatastoreOfSelectedVMs(context, selectedDatastore, vmToDatastoreMap);

        // selectedVmToDatastore is keyed by VM name. datastoreRefToSelectedVMs and
        // Target_Datastore share the same list instance, and datastoreChangeMap starts empty.
        context.setAttribute("selectedVmToDatastore", vmToDatastoreMap);
        context.setAttribute("datastoreRefToSelectedVMs", selectedDatastore);
        context.setAttribute("Target_Datastore", selectedDatastore);
        context.setAttribute("datastoreChangeMap", new HashMap<>());
    }

    /**
     * Compares datastore ids taken from storage info mount points and from vCenter datastore URLs
     * through the same getDatastoreId helper. It throws on the first replica datastore that the
     * vCenter list does not contain.
     */
    private void validateDatastoreInReplica(RecoveryProcessorContext context) {
        ProtectGroupReplica protectGroupReplica =
            (ProtectGroupReplica) context.getAttribute("Recovery_PgReplica");

        Set<String> dsInReplicaSet = new HashSet<>();
        for (ProtectObjectReplica replica : protectGroupReplica.getReplicas()) {
            Set<ProtectObjectStorageInfo> storageInfoSet = replica.getProtectObject().getUsedStorageResourceSet();
            storageInfoSet.forEach(info -> dsInReplicaSet.add(VsphereCommUtil.getDatastoreId(info.getMountPoint())));
        }
        List<VsphereDataStore> dataStoreList = (List<VsphereDataStore>) context.getAttribute(ALL_DATASTORE_KEY);
        Set<String> datastoreFromVCenter =
            dataStoreList.stream().map(ds -> VsphereCommUtil.getDatastoreId(ds.getUrl())).collect(Collectors.toSet());

        for (String dsUuid : dsInReplicaSet) {
            if (!datastoreFromVCenter.contains(dsUuid)) {
                logger.error("datastore does not exist: %s", dsUuid);
                throw new LegoCheckedException(1073948102L);
            }
        }
    }

    /**
     * Collects the used storage infos of the selected VMs from the recovery replica. A missing
     * selection or replica gives an empty set rather than an error.
     */
    private Set<ProtectObjectStorageInfo> filterPoStorageInfoBySelectedVMs(RecoveryProcessorContext context) {
        Set<ProtectObjectStorageInfo> storageInfos = new HashSet<>();
        // This is the parsed list stored by prepareTargetVirtualMachine, not the comma-separated
        // string from global settings.
        List<String> selectedVMUuidList = (List<String>) context.getAttribute("selectedVmMoIdList");
        ProtectGroupReplica pgReplica = (ProtectGroupReplica) context.getAttribute("Recovery_PgReplica");
        if (VerifyUtil.isEmpty(selectedVMUuidList) || VerifyUtil.isEmpty(pgReplica)) {
            logger.info("Empty pgReplica or selectedVMUuidList for filterPoStorageInfoBySelectedVMs ");
            return storageInfos;
        }
        Set<ProtectObjectReplica> replicas = pgReplica.getReplicas();
        for (ProtectObjectReplica replica : replicas) {
            // 过滤没有选择的虚拟机
            if (!selectedVMUuidList.contains(replica.getPoId())) {
                continue;
            }
            storageInfos.addAll(replica.getProtectObject().getUsedStorageResourceSet());
        }
        return storageInfos;
    }

    /**
     * Fills both out-parameters. Each distinct datastore used by a selected VM is looked up once
     * by its mount point URL and added to selectedDatastore, and vmToDatastoreMap gets one entry
     * per storage info, keyed by VM name. For example, VMs a and b on datastore X give one lookup,
     * [X] and {a: X, b: X}. A VM on two datastores keeps the one from its last storage info
     * iterated.
     */
    private void filterDatastoreOfSelectedVMs(RecoveryProcessorContext context,
        List<VsphereDataStore> selectedDatastore, Map<String, VsphereDataStore> vmToDatastoreMap) {
        Set<ProtectObjectStorageInfo> storageInfos = filterPoStorageInfoBySelectedVMs(context);
        List<String> selectedVMUuidList = (List<String>) context.getAttribute("selectedVmMoIdList");

        Map<String, VsphereDataStore> distinctDatastoreMap = new HashMap<>();
        for (ProtectObjectStorageInfo storageInfo : storageInfos) {
            // 数据存储对应的文件路径 类似 /vmfs/volumes/f04041d9-16b56bef 目标数据存储id
            if (VerifyUtil.isEmpty(storageInfo.getMountPoint())) {
                continue;
            }
            // This filter uses the storage info's own protect object uuid, whereas
            // filterPoStorageInfoBySelectedVMs used the replica's poId.
            if (!selectedVMUuidList.contains(storageInfo.getProtectObject().getUuid())) {
                continue;
            }

            String mountInfo = storageInfo.getMountPoint();
            String dsId = VsphereCommUtil.getDatastoreId(mountInfo);

            VsphereDataStore dataStore;
            if (!distinctDatastoreMap.containsKey(dsId)) {
                // The DAO lookup uses the full mount point as the url, while deduplication uses
                // the id extracted from it.
                dataStore = CommonDAOLocator.getMoDao().getMo(VsphereDataStore.class, "url", mountInfo);
                if (dataStore == null) {
                    logger.error("can't find datastore from db: dsId=%s", dsId);
                    throw new LegoCheckedException(2117645L);
                }
                logger.info("selected datastore: dsUuid=%s", dataStore.getUuid());
                selectedDatastore.add(dataStore);
                distinctDatastoreMap.put(dsId, dataStore);
            } else {
                dataStore = distinctDatastoreMap.get(dsId);
            }

            vmToDatastoreMap.put(storageInfo.getProtectObject().getName(), dataStore);
        }
    }

    private ProtectGroupReplica getPgReplicaInfo(RecoveryProcessorContext context) {
        // 共用数据存储和虚拟机相关步骤，获取选定的副本信息
        ProtectGroupReplica protectGroupReplica =
            (ProtectGroupReplica) context.getAttribute("Recovery_PgReplica");
        // An absent replica is reported as an error here, with the same code checkContext uses.
        if (VerifyUtil.isEmpty(protectGroupReplica)) {
            logger.error("can't find selected replica: pgId=%s, recoveryPlanId=%s", context.getProtectGroup().getUuid(),
                context.getRecoveryPlan().getUuid());
            throw new LegoCheckedException(1073947393L);
        }
        return protectGroupReplica;
    }

    /**
     * 查询存储资源信息，获取目的存储资源，只获取选择的需要恢复的虚拟机所在数据存储上的资源信息
     */
    @Override
    public void prepareTargetStoreageResource(RecoveryProcessorContext context) {
        List<StorageResource> targetStorageList = new ArrayList<>();

        // WWNs of the selected VMs' LUNs. after() filters the recovery tasks by this set.
        Set<String> selectedLunWwn = new HashSet<>();
        Set<ProtectObjectStorageInfo> storageInfos = filterPoStorageInfoBySelectedVMs(context);
        List<String> selectedVMUuidList = (List<String>) context.getAttribute("selectedVmMoIdList");
        // One StorageResource is added for each qualifying storage info, identified by its LUN
        // WWN, provider SN and resource id. The WWN set removes duplicates, but the list does not.
        for (ProtectObjectStorageInfo storageInfo : storageInfos) {
            // 数据存储对应的文件路径 类似 /vmfs/volumes/f04041d9-16b56bef 目标数据存储id
            if (VerifyUtil.isEmpty(storageInfo.getMountPoint())) {
                continue;
            }
            if (!selectedVMUuidList.contains(storageInfo.getProtectObject().getUuid())) {
                continue;
            }
            selectedLunWwn.add(storageInfo.getLunWWN());
            StorageResource storageRes = new StorageResource();
            storageRes.setDevSn(storageInfo.getResourceProviderSN());
            storageRes.setResourceId(storageInfo.getResourceId());
            storageRes.setResourceIndentifier(storageInfo.getLunWWN());
            logger.info("Prepare Target Storage Resource wwn:%s, sn:%s", storageInfo.getLunWWN(),
                storageInfo.getResourceProviderSN());
            targetStorageList.add(storageRes);
        }

        // The second pass finds snapshot ids for RDM LUNs. The WWNs of the RDM disks that
        // convertToVm rebuilt on oldTargetVMs are matched to replica storage infos by source LUN
        // WWN.
        Set<String> rdmSnapshotIdSet = new HashSet<>();
        Set<String> rdmWwn = new HashSet<>();
        // oldTargetVMs must already be set by prepareTargetVirtualMachine, because it is iterated
        // without a null check.
        List<VsphereVirtualMachine> selectedVms = (List<VsphereVirtualMachine>) context.getAttribute("oldTargetVMs");
        for (VsphereVirtualMachine selectedVm : selectedVms) {
            // 收集虚拟机上rdm的wwn
            selectedVm.getVirtualDisk().stream().filter(disk -> RDM_DISK_TYPE_SET.contains(disk.getDiskType()))
                .forEach(disk -> rdmWwn.add(disk.getDataStoreOrLunUuid()));
        }
        ProtectGroupReplica pgReplicaInfo = getPgReplicaInfo(context);
        for (ProtectObjectReplica replica : pgReplicaInfo.getReplicas()) {
            Set<RelicaStorageInfo> storageResourceSet = replica.getStorageInfos();
            for (RelicaStorageInfo relicaStorageInfo : storageResourceSet) {
                // Every replica storage info is cast to LocalStorageReplica, so the replica must
                // hold only local storage replicas or the cast throws ClassCastException.
                LocalStorageReplica localReplicaInfo = (LocalStorageReplica) relicaStorageInfo;
                String srcLunWwn = localReplicaInfo.getProtectObjectStorageWwn();

                if (rdmWwn.contains(srcLunWwn)) {
                    // Each entry joins the snapshot provider SN and the snapshot storage id with a
                    // colon. For example, SN1 and 55 give SN1:55.
                    rdmSnapshotIdSet.add(localReplicaInfo.getStorageProviderSN() + ":" + localReplicaInfo
                        .getStorageId());
                }
            }
        }
        // Target_Storage, the RDM snapshot ids and selectedLunWwn are stored together at the end,
        // so a failure above leaves none of them set.
        context.setAttribute("Target_Storage", targetStorageList);
        context.setAttribute("rdmWwnKey", rdmSnapshotIdSet);
        context.setAttribute("selectedLunWwn", selectedLunWwn);
    }

    /**
     * Maps each LUN WWN backing a datastore to that datastore, with one vCenter query per
     * datastore. When a WWN is reported under several datastores, the later one in allDsList wins.
     * findDatastoreByDiskAndLun uses this map to resolve a storage info by WWN before falling back
     * to datastore ids.
     */
    private Map<String, VsphereDataStore> getLunAndDatastoreMap(String vCenterUuid,
        List<VsphereDataStore> allDsList) {
        Map<String, VsphereDataStore> lunAndDatastoreMap = new HashMap<>();
        DataStoreAction dataStoreAction = new DataStoreAction();
        for (VsphereDataStore dataStore : allDsList) {
            String datastoreId = VsphereCommUtil.getDatastoreId(dataStore.getUrl());
            List<String> lunFromDataStore =
                dataStoreAction.getLunFromDataStore(vCenterUuid, Collections.singletonList(datastoreId));
            lunFromDataStore.forEach(lunWnn -> {
                VsphereDataStore store = lunAndDatastoreMap.put(lunWnn, dataStore);
            });
        }
        return lunAndDatastoreMap;
    }

    /**
     * Guards the three parts that callers dereference: the context, its protect group and its
     * recovery plan.
     */
    private void checkContext(RecoveryProcessorContext context) {
        if (context == null || context.getProtectGroup() == null || context.getRecoveryPlan() == null) {
            logger.error("context info is wrong.");
            throw new LegoCheckedException(1073947393L);
        }
    }

    /**
     * Called by prepareTargetVirtualMachine and prepareTargetDatastore. It throws unless the
     * processor's process type is VM_ROLLBACK.
     */
    private void checkVmRollback() {
        int procType = getInterceptTask().getProcType();
        if (procType != DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.VM_ROLLBACK.getValue()) {
            logger.error("The processType is wrong, this process is about vm rollback: procType=%s", procType);
            throw new LegoCheckedException(1073947393L);
        }
    }

    /**
     * Null or empty input gives an immutable empty list. Otherwise the result is a fixed-size list
     * view over the split array, so callers cannot add or remove elements. regex is a regular
     * expression, as in String.split, and the -1 limit keeps trailing empty strings.
     */
    private List<String> splitToList(String targetString, String regex) {
        if (VerifyUtil.isEmpty(targetString)) {
            return Collections.emptyList();
        }
        String[] split = targetString.split(regex, -1);
        return Arrays.asList(split);
    }
}
