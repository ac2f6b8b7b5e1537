/*
 * Adapts protection and recovery configuration for the VM app type when that configuration is
 * rebuilt or reversed. reverseProtectGroupAttributes moves a protect group onto its disaster-site
 * host. It picks a datastore group whose storage resources on the replication target device cover
 * every target LUN id, stores that group's id, and remaps protect object UUIDs by VM name. It then
 * rebuilds the objects through the provider for app type 10. The recovery plan, policy template
 * and update overrides trim or default settings, and getIsReversed() decides whether current
 * values are kept. Replica handling matches object replicas to their new protect objects and backs
 * up metadata when the product arrays agree.
 */
package com.huawei.ism.drm.vsphere.recovery.provider;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.cbb.base.sdk.bo.QueryCondition;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.cbb.util.StringUtil;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoverySetting;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.provider.sdk.service.IProtectObjectProvider;
import com.huawei.ism.drm.protection.provider.sdk.service.IProtectObjectProviderDelegate;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.RelicaStorageInfo;
import com.huawei.ism.drm.recovery.framework.provider.BaseRefactorConfigurationProvider;
import com.huawei.ism.drm.storage.sdk.model.ReplicationRelationBo;
import com.huawei.ism.drm.virtualization.sdk.model.VirtualDataStoreGroup;
import com.huawei.ism.drm.virtualization.sdk.service.IDataStoreGroupService;
import com.huawei.ism.drm.virtualization.sdk.util.ProtectionTypeEnum;
import com.huawei.ism.drm.virtualization.service.impl.VirtualizationServiceHelper;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.CommonUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class VsphereVMRefactorConfigurationProvider extends BaseRefactorConfigurationProvider {
    private static final Log logger = LogFactory.getInstance(VsphereVMRefactorConfigurationProvider.class);

    /**
     * Template types whose existing vmSnapshotFlag is forced to "1" unless reversed. contains() is
     * called with an autoboxed int, so matching is by Integer value.
     */
    private static final List<Integer> SYNC_METRO_TEMPLATE_TYPE = Arrays.asList(1, 3, 5, 18, 20, 30, 31, 32);

    /**
     * A fresh list is built on every call, so a caller that modifies it does not affect later
     * calls.
     */
    public List<String> getAppType() {
        List<String> appTypes = new ArrayList<>();
        appTypes.add(DrmEnumDefine.APP_TYPE.VM.name());
        return appTypes;
    }

    /**
     * No-op: protect object attributes stay as they are, and reverseProtectGroupAttributes
     * performs the remapping at group level.
     */
    public void reverseProtectObjectAttributes(ProtectObject protectObject, Map<String, Object> params) {
    }

    public void refactorProtectObjectStorageInfos(ProtectObject protectObject, Map<String, Object> params) {
    }

    public void reverseProtectGroupAttributes(ProtectGroup protectGroup, Map<String, Object> params) {
        // params must carry "PG_DISASTER_HOST" as a map keyed by protect group UUID. The value
        // found becomes both the provider SN and the disaster host searched for a datastore group.
        Map<String, String> pgAndDisasterHosts = (Map<String, String>) params.get("PG_DISASTER_HOST");
        String hostOrGroupId = pgAndDisasterHosts.get(protectGroup.getUuid());
        protectGroup.setPoProviderSN(hostOrGroupId);
        VirtualDataStoreGroup newDsg = getDisasterSiteDsg(protectGroup, hostOrGroupId);
        // Without a matching disaster-site datastore group the reversal cannot continue, so it
        // fails with a checked exception rather than leaving dsgId pointing at the production
        // group.
        if (null == newDsg) {
            logger.error("can not find new Dsg id", 90160758784001L);
            throw new LegoCheckedException(1073947394L);
        }
        protectGroup.getProps().remove("dsgId");
        protectGroup.getProps().put("dsgId", newDsg.getGroupId());
        // UUIDs are remapped before buildProtectObjects, so the rebuilt objects refer to the
        // disaster-site VMs.
        updateProtectObjectUuid(protectGroup, newDsg);
        // The VM protect objects are rebuilt through the provider for app type 10 after the UUIDs
        // are remapped.
        IProtectObjectProvider vmProvider = ((IProtectObjectProviderDelegate) ServiceLocator.getInstance()
                .getService(IProtectObjectProviderDelegate.class)).getProviderByAppType(10);
        vmProvider.buildProtectObjects(protectGroup);
    }

    @Override
    public void refactorRecoveryPlan(RecoveryPlan recoveryPlan, Map<String, Object> params) {
        // The base refactoring runs first; afterwards only startOrder and isStart survive.
        // Example: {startOrder=3, isStart=false, priority=2} when not reversed becomes
        // startOrder=10 and isStart=true, with priority removed. When reversed it becomes
        // startOrder=3 and isStart=false, again with priority removed.
        super.refactorRecoveryPlan(recoveryPlan, params);
        Set<RecoverySetting> needRemovedSettings = new HashSet();
        Set<RecoverySetting> recoverySettings = recoveryPlan.getRecoverySettings();
        Iterator settingIterator = recoverySettings.iterator();

        while (settingIterator.hasNext()) {
            RecoverySetting recoverySetting = (RecoverySetting) settingIterator.next();
            if ("startOrder".equals(recoverySetting.getName())) {
                recoverySetting.setValue(this.getIsReversed().booleanValue() ? recoverySetting.getValue() : "10");
            } else if ("isStart".equals(recoverySetting.getName())) {
                recoverySetting.setValue(this.getIsReversed().booleanValue() ? recoverySetting.getValue() : "true");
            } else {
                needRemovedSettings.add(recoverySetting);
            }
        }

        // Removal happens in a second pass because removing through the set while its iterator is
        // still in use makes standard sets fail fast on the next call to next().
        Iterator removeIterator = needRemovedSettings.iterator();

        while (removeIterator.hasNext()) {
            RecoverySetting setting = (RecoverySetting) removeIterator.next();
            recoverySettings.remove(setting);
        }

    }

    @Override
    public void updateRecoveryPlan(RecoveryPlan oldRecoveryPlan, RecoveryPlan newRecoveryPlan) {
        // Global settings are replaced wholesale rather than merged, so keys missing from the new
        // plan are dropped before the base update runs.
        oldRecoveryPlan.getGlobalSettings().clear();
        oldRecoveryPlan.getGlobalSettings().putAll(newRecoveryPlan.getGlobalSettings());
        super.updateRecoveryPlan(oldRecoveryPlan, newRecoveryPlan);
    }

    @Override
    public void updateProtectObject(ProtectObject oldProtectObject, ProtectObject newProtectObject) {
        // The old object takes the new object's props map reference before the base update.
        oldProtectObject.setProps(newProtectObject.getProps());
        super.updateProtectObject(oldProtectObject, newProtectObject);
    }

    @Override
    public void updateProtectGroup(ProtectGroup oldProtectGroup, ProtectGroup newProtectGroup) {
        // Old objects whose UUID has no match among the new objects are collected, logged and
        // removed before the base update. Matching compares UUIDs only and scans the new list for
        // every old object.
        Set<ProtectObject> oldProtectObjects = oldProtectGroup.getPolist();
        List<ProtectObject> newProtectObjects = new ArrayList(newProtectGroup.getPolist());
        Set<ProtectObject> needDeleteOldProtectObjects = new HashSet();

        for (ProtectObject oldProtectObject : oldProtectObjects) {
            boolean needRemove = true;
            Iterator newIterator = newProtectObjects.iterator();

            while (newIterator.hasNext()) {
                ProtectObject newProtectObject = (ProtectObject) newIterator.next();
                if (oldProtectObject.getUuid().equals(newProtectObject.getUuid())) {
                    needRemove = false;
                    break;
                }
            }

            if (needRemove) {
                logger.warn("The po need remove.vm name is:" + oldProtectObject.getName(), 90160758784001L);
                needDeleteOldProtectObjects.add(oldProtectObject);
            }
        }

        oldProtectObjects.removeAll(needDeleteOldProtectObjects);
        super.updateProtectGroup(oldProtectGroup, newProtectGroup);
        // Props are assigned after the base update, so the old group ends up holding the new
        // group's props map.
        oldProtectGroup.setProps(newProtectGroup.getProps());
    }

    private VirtualDataStoreGroup getDisasterSiteDsg(ProtectGroup protectGroup, String disasterVCenterSN) {
        String productSiteId = protectGroup.getProductSiteId();
        // Relations are looked up using the product site id as the recovery-site key, and only the
        // first relation is used. When there are none, the method returns null and the caller
        // throws.
        List<ReplicationRelationBo> replications = protectGroup.getReplicationRelationByRecoverySiteId(productSiteId);
        if (null != replications && !replications.isEmpty()) {
            ReplicationRelationBo replication = replications.get(0);
            // The values of this map are the target storage ids that a candidate datastore group
            // must contain.
            Map<String, String> allPairStorageIds = replication.getTgtLuns();
            // Candidates are the disaster host's datastore groups available for
            // storage-replication protection.
            List<VirtualDataStoreGroup> allDataStore = ((IDataStoreGroupService) ServiceLocator
                    .getInstance().getService(IDataStoreGroupService.class))
                    .getAvailableDataStoreStoreGroup(disasterVCenterSN, ProtectionTypeEnum.STORAGE_REPLICATION
                            .getValue());
            VirtualDataStoreGroup result = getDataStoreGroupByStorageInfo(allPairStorageIds, replication
                    .getTgtDeviceSn(), allDataStore);
            return result;
        } else {
            return null;
        }
    }

    /**
     * Returns the first group in list order whose storage resource ids on storageDevSn contain
     * every value of allPairStorageIds, or null if none does. Example: target LUNs {a,b} match a
     * group holding a, b and c on that device. A group holding a on that device and b on another
     * device does not match. An empty pair map matches the first group, and an empty candidate
     * list yields null.
     */
    private VirtualDataStoreGroup getDataStoreGroupByStorageInfo(Map<String, String> allPairStorageIds, String storageDevSn, List<VirtualDataStoreGroup> allDataStore) {
        VirtualDataStoreGroup result = null;
        for (VirtualDataStoreGroup dsg : allDataStore) {
            List<StorageResource> storageResources = VsphereRecoveryUtils.getInstance().getStorageResourceByDsg(dsg.getGroupId());
            Set<String> allStorageIds = new HashSet<>();
            for (StorageResource storageResource : storageResources) {
                // Resources on any other device are ignored, so equal ids on different arrays
                // cannot satisfy the match.
                if (!storageDevSn.equals(storageResource.getDevSn()))
                    continue;
                allStorageIds.add(storageResource.getResourceId());
            }
            if (allStorageIds.containsAll(allPairStorageIds.values())) {
                logger.debug("all salve lun Id is:" +
                        VirtualizationServiceHelper.getInstance().getStringFromSet(allPairStorageIds.values()) +
                        ";and dsg lun id is:" + VirtualizationServiceHelper.getInstance().getStringFromSet(allStorageIds),
                        90160758784000L);
                result = dsg;
                break;
            }
        }
        return result;
    }

    /**
     * The new group's VM UUIDs go into a single uuid condition with operator code 8. Each protect
     * object then takes the UUID of the first returned VM whose name equals its own. Objects with
     * no name match keep their previous UUID.
     */
    private void updateProtectObjectUuid(ProtectGroup protectGroup, VirtualDataStoreGroup newDsg) {
        List<String> allVMmoids = new ArrayList<>();
        allVMmoids.addAll(newDsg.getVmUuidSet());
        String[] uuids = new String[allVMmoids.size()];
        int index = 0;
        for (String uuid : allVMmoids)
            uuids[index++] = uuid;
        QueryCondition qc = new QueryCondition("uuid", uuids, 8);
        List<QueryCondition> qcList = new ArrayList();
        qcList.add(qc);
        List<VsphereVirtualMachine> vms = CommonDAOLocator.getMoDao().findMoBy(VsphereVirtualMachine.class, qcList);
        // With no VMs found, nothing is remapped; the caller still goes on to rebuild the protect
        // objects.
        if (VerifyUtil.isEmpty(vms)) {
            logger.error("vm is empty:" + StringUtil.arrayToString(uuids), 90160758784001L);
            return;
        }
        Iterator<ProtectObject> itr = protectGroup.getPolist().iterator();
        while (itr.hasNext()) {
            ProtectObject po = itr.next();
            for (VsphereVirtualMachine vm : vms) {
                if (po.getName().equals(vm.getName())) {
                    po.setMoUuid(vm.getUuid());
                    break;
                }
            }
        }
    }


    @Override
    public void refactorPolicyTemplate(ProtectGroup pg) {
        super.refactorPolicyTemplate(pg);
        int templateType = pg.getTemplate().getType();
        // Types 6 and 36 get per-location flags for PL_A_B and PL_A_C set to "1", and the plain
        // flag is removed. Types 4 and 35 get the plain flag "1", and both per-location keys are
        // removed. Types in SYNC_METRO_TEMPLATE_TYPE only overwrite a plain flag that already
        // exists, and any other type is left untouched.
        if (templateType != 6 && templateType != 36) {
            if (templateType != 4 && templateType != 35) {
                if (SYNC_METRO_TEMPLATE_TYPE.contains(templateType) && pg.getTemplate().getProps().containsKey("vmSnapshotFlag")) {
                    pg.getTemplate().getProps().put("vmSnapshotFlag", this.getIsReversed().booleanValue() ? (String) pg.getTemplate().getProps().get("vmSnapshotFlag") : "1");
                }
            } else {
                pg.getTemplate().getProps().put("vmSnapshotFlag", "1");
                pg.getTemplate().getProps().remove("vmSnapshotFlag" + DrmEnumDefine.PROTECT_LOCATION.PL_A_B.getValue());
                pg.getTemplate().getProps().remove("vmSnapshotFlag" + DrmEnumDefine.PROTECT_LOCATION.PL_A_C.getValue());
            }
        } else {
            pg.getTemplate().getProps().put("vmSnapshotFlag" + DrmEnumDefine.PROTECT_LOCATION.PL_A_B.getValue(), "1");
            pg.getTemplate().getProps().put("vmSnapshotFlag" + DrmEnumDefine.PROTECT_LOCATION.PL_A_C.getValue(), "1");
            pg.getTemplate().getProps().remove("vmSnapshotFlag");
        }
    }

    /**
     * Does nothing if either the replica set or the remote replica is empty. For each replica,
     * storage info is refactored before VM info. poMap must hold an entry for every replica's
     * poId, because the VM step dereferences that object.
     */
    protected void refactorLocalPoReplica(ProtectGroupReplica remotePgReplica, Set<ProtectObjectReplica> replicas, Map<String, ProtectObject> poMap, Map<String, Object> params) {
        if (!VerifyUtil.isEmpty(replicas) && !VerifyUtil.isEmpty(remotePgReplica)) {
            Iterator replicaIterator = replicas.iterator();
            while (replicaIterator.hasNext()) {
                ProtectObjectReplica poReplica = (ProtectObjectReplica) replicaIterator.next();
                this.refactorRelicaStorageInfo(remotePgReplica, poReplica, params);
                this.refactorVmInfoOfPoInReplica(remotePgReplica, poReplica, poMap.get(poReplica.getPoId()));
            }
        }
    }

    private void refactorVmInfoOfPoInReplica(ProtectGroupReplica remotePgReplica, ProtectObjectReplica replica, ProtectObject newPo) {
        ProtectObject poInReplica = replica.getProtectObject();
        ProtectGroup protectGroup = newPo.getProtectGroup();
        int type = protectGroup.getTemplate().getType();
        // Applies only to protect objects of type 10 in groups whose template type is 30. The
        // replica is re-pointed and its metadata backed up only when the remote replica's product
        // array equals the provider SN of its first storage info. Otherwise the replica keeps its
        // old protect object.
        if (poInReplica.getPoType() == 10 && type == 30) {
            RelicaStorageInfo storageInfo = (RelicaStorageInfo) CommonUtil.getFirstElement(replica.getStorageInfos());
            if (VerifyUtil.isEmpty(storageInfo)) {
                logger.error("no storageInfo in replica: replicaId=%s", new Object[]{replica.getId()});
            } else {
                logger.info("refactor localReplica vm info: newProductArray=%s, proArrayOfReplica=%s", new Object[]{remotePgReplica.getProductArray(), storageInfo.getStorageProviderSN()});
                if (Objects.equals(remotePgReplica.getProductArray(), storageInfo.getStorageProviderSN())) {
                    replica.setProtectObject(newPo);
                    IProtectObjectProvider provider = ((IProtectObjectProviderDelegate) ServiceLocator.getInstance().getService(IProtectObjectProviderDelegate.class)).getProviderByAppType(protectGroup.getPoType());
                    provider.backUpPoMetadata(replica);
                }
            }
        }
    }

    /**
     * Builds the old-to-new WWN mapping from this object's used storage resources against the
     * first protect object of the remote replica's group.
     */
    protected void resetWwnMap(ProtectObject po, ProtectGroupReplica remotePgReplica, Map<String, Object> params) {
        super.caculateOToNewWwnMap(new ArrayList<>(po.getUsedStorageResourceSet()),
                (ProtectObject) CommonUtil.getFirstElement(remotePgReplica.getPg().getPolist()), params);
    }

    protected ProtectObjectReplica getProtectObjectReplica(ProtectObject protectObject, Map<String, Object> params) {
        // Only the replica group returned by getAnyoneReplicationReplica is searched. The first
        // object replica whose poId equals this object's UUID is returned.
        ProtectGroupReplica pgReplica = protectObject.getProtectGroup().getAnyoneReplicationReplica();
        ProtectObjectReplica curPoReplica = null;
        Iterator replicaIterator;
        if (null != pgReplica) {
            replicaIterator = pgReplica.getReplicas().iterator();
            while (replicaIterator.hasNext()) {
                ProtectObjectReplica poReplica = (ProtectObjectReplica) replicaIterator.next();
                if (poReplica.getPoId().equals(protectObject.getUuid())) {
                    curPoReplica = poReplica;
                    break;
                }
            }
        }

        // Both a missing replica group and a missing match end in a logged error and a checked
        // exception with code -1, so callers never receive null.
        if (null == curPoReplica) {
            logger.error("curPoReplica is null!");
            throw new LegoCheckedException(-1L);
        } else {
            return curPoReplica;
        }
    }
}
