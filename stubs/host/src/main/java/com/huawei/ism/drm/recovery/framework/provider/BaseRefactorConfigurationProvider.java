/*
 * Stand-in for the host server's class BaseRefactorConfigurationProvider: base of a plug-in's
 * reprotect provider (turns plan, groups and objects round for the other direction).
 */
package com.huawei.ism.drm.recovery.framework.provider;

import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.RelicaStorageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base of the reprotect providers. Hooks a provider does not need are left empty.
 */
public class BaseRefactorConfigurationProvider
{
    /**
     * Key in params of the map old LUN WWN to new LUN WWN.
     */
    public static final String WWN_MAP_KEY = "oldToNewWwnMap";

    /**
     * Key in params telling that the protection is turned back to its first direction.
     */
    public static final String REVERSED_KEY = "isReversed";

    private Boolean isReversed = Boolean.FALSE;

    public Boolean getIsReversed()
    {
        return isReversed;
    }

    /**
     * Application types the provider serves.
     *
     * @return types
     */
    public List<String> getAppType()
    {
        return new ArrayList<String>();
    }

    /**
     * Runs the reprotect: turns the new plan and its groups (copies of the stored ones, same uuids) round,
     * adapts each object's WWN map, storage infos and the group's local replicas against the group's
     * replication replica (when it has one), then updates the stored plan and groups from the new ones.
     *
     * @param plan stored plan
     * @param newPlan new plan holding the new groups
     * @param params parameters
     */
    public void refactor(RecoveryPlan plan, RecoveryPlan newPlan, Map<String, Object> params)
    {
        refactorRecoveryPlan(newPlan, params);
        for (ProtectGroup newPg : newPlan.getProtectGroups())
        {
            reverseProtectGroupAttributes(newPg, params);
            refactorPolicyTemplate(newPg);
            ProtectGroupReplica remotePgReplica = newPg.getAnyoneReplicationReplica();
            Map<String, ProtectObject> poMap = new HashMap<String, ProtectObject>();
            for (ProtectObject newPo : newPg.getPolist())
            {
                poMap.put(newPo.getUuid(), newPo);
                reverseProtectObjectAttributes(newPo, params);
                if (remotePgReplica != null)
                {
                    resetWwnMap(newPo, getProtectObjectReplica(newPo, params).getPgReplica(), params);
                }
                refactorProtectObjectStorageInfos(newPo, params);
            }
            for (ProtectGroupReplica localReplica : newPg.getReplicaList())
            {
                if (remotePgReplica != null && localReplica.isLocalStorageSnapshotReplica())
                {
                    refactorLocalPoReplica(remotePgReplica, localReplica.getReplicas(), poMap, params);
                }
            }
            for (ProtectGroup pg : plan.getProtectGroups())
            {
                if (pg.getUuid().equals(newPg.getUuid()))
                {
                    for (ProtectObject oldPo : pg.getPolist())
                    {
                        if (poMap.containsKey(oldPo.getUuid()))
                        {
                            updateProtectObject(oldPo, poMap.get(oldPo.getUuid()));
                        }
                    }
                    updateProtectGroup(pg, newPg);
                    pg.setPoProviderSN(newPg.getPoProviderSN());
                }
            }
        }
        updateRecoveryPlan(plan, newPlan);
    }

    /**
     * Turns the plan round; reads whether it goes back to the first direction.
     *
     * @param plan plan
     * @param params parameters
     */
    public void refactorRecoveryPlan(RecoveryPlan plan, Map<String, Object> params)
    {
        isReversed = Boolean.valueOf(String.valueOf(params.get(REVERSED_KEY)));
    }

    /**
     * Copies the new plan's name and recovery settings to the stored plan.
     *
     * @param oldPlan stored plan
     * @param newPlan new plan
     */
    public void updateRecoveryPlan(RecoveryPlan oldPlan, RecoveryPlan newPlan)
    {
        oldPlan.setName(newPlan.getName());
        oldPlan.getRecoverySettings().clear();
        oldPlan.getRecoverySettings().addAll(newPlan.getRecoverySettings());
    }

    /**
     * Copies the new object's name and managed object to the stored one.
     *
     * @param oldPo stored object
     * @param newPo new object
     */
    public void updateProtectObject(ProtectObject oldPo, ProtectObject newPo)
    {
        oldPo.setName(newPo.getName());
        oldPo.setMoUuid(newPo.getMoUuid());
    }

    /**
     * Adds the new group's objects the stored group lacks (by uuid).
     *
     * @param oldPg stored group
     * @param newPg new group
     */
    public void updateProtectGroup(ProtectGroup oldPg, ProtectGroup newPg)
    {
        Set<String> known = new HashSet<String>();
        for (ProtectObject po : oldPg.getPolist())
        {
            known.add(po.getUuid());
        }
        for (ProtectObject po : newPg.getPolist())
        {
            if (!known.contains(po.getUuid()))
            {
                po.setProtectGroup(oldPg);
                oldPg.getPolist().add(po);
            }
        }
    }

    /**
     * Adapts the group's policy template (base: unchanged).
     *
     * @param pg group
     */
    public void refactorPolicyTemplate(ProtectGroup pg)
    {
    }

    /**
     * Turns the group's own attributes round (base: none).
     *
     * @param pg group
     * @param params parameters
     */
    public void reverseProtectGroupAttributes(ProtectGroup pg, Map<String, Object> params)
    {
    }

    /**
     * Turns the object's own attributes round (base: none).
     *
     * @param po object
     * @param params parameters
     */
    public void reverseProtectObjectAttributes(ProtectObject po, Map<String, Object> params)
    {
    }

    /**
     * Rewrites the object's storage infos (base: none).
     *
     * @param po object
     * @param params parameters
     */
    public void refactorProtectObjectStorageInfos(ProtectObject po, Map<String, Object> params)
    {
    }

    /**
     * Adapts the local replicas of objects (base: none).
     *
     * @param remotePgReplica remote group replica
     * @param replicas object replicas
     * @param poMap objects by uuid
     * @param params parameters
     */
    protected void refactorLocalPoReplica(ProtectGroupReplica remotePgReplica, Set<ProtectObjectReplica> replicas,
        Map<String, ProtectObject> poMap, Map<String, Object> params)
    {
    }

    /**
     * Adapts the storage infos of an object replica (base: none).
     *
     * @param remotePgReplica remote group replica
     * @param poReplica object replica
     * @param params parameters
     */
    protected void refactorRelicaStorageInfo(ProtectGroupReplica remotePgReplica, ProtectObjectReplica poReplica,
        Map<String, Object> params)
    {
    }

    /**
     * Resets the old-to-new WWN map for an object (base: none).
     *
     * @param po object
     * @param remotePgReplica remote group replica
     * @param params parameters
     */
    protected void resetWwnMap(ProtectObject po, ProtectGroupReplica remotePgReplica, Map<String, Object> params)
    {
    }

    /**
     * Replica of an object (base: none).
     *
     * @param po object
     * @param params parameters
     * @return replica or null
     */
    protected ProtectObjectReplica getProtectObjectReplica(ProtectObject po, Map<String, Object> params)
    {
        return null;
    }

    /**
     * Puts into params (WWN_MAP_KEY) old LUN WWN to the new object's LUN WWN, storages matched as the two
     * ends of a storage pair of the new object's group's replication replicas (array SN and LUN id).
     *
     * @param oldInfos storage infos of the old object
     * @param newPo new object
     * @param params parameters
     */
    @SuppressWarnings("unchecked")
    protected void caculateOToNewWwnMap(ArrayList<ProtectObjectStorageInfo> oldInfos, ProtectObject newPo,
        Map<String, Object> params)
    {
        Map<String, String> wwnMap = (Map<String, String>) params.computeIfAbsent(WWN_MAP_KEY,
            k -> new HashMap<String, String>());
        Set<String> pairs = new HashSet<String>();
        for (ProtectGroupReplica replica : newPo.getProtectGroup().getReplicaList())
        {
            if (!replica.isStorageReplicationReplica())
            {
                continue;
            }
            for (ProtectObjectReplica poReplica : replica.getReplicas())
            {
                for (RelicaStorageInfo info : poReplica.getStorageInfos())
                {
                    String src = info.getSrcStorageProviderSN() + "/" + info.getSrcStorageId();
                    String tgt = info.getStorageProviderSN() + "/" + info.getStorageId();
                    pairs.add(src + "|" + tgt);
                    pairs.add(tgt + "|" + src);
                }
            }
        }
        for (ProtectObjectStorageInfo oldInfo : oldInfos)
        {
            for (ProtectObjectStorageInfo newInfo : newPo.getUsedStorageResourceSet())
            {
                if (pairs.contains(oldInfo.getResourceProviderSN() + "/" + oldInfo.getResourceId() + "|"
                    + newInfo.getResourceProviderSN() + "/" + newInfo.getResourceId()))
                {
                    wwnMap.put(oldInfo.getLunWWN(), newInfo.getLunWWN());
                    break;
                }
            }
        }
    }
}
