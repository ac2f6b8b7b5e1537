// Host stand-in: the protect group service behind IProtectGroupService (database + replicas in memory).
package com.huawei.ism.drm.protection.group.service;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.service.IProtectGroupService;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Protect groups are stored through Hibernate; their replicas are kept in memory by group uuid
 * and given to every copy of the group read from here.
 */
public class ProtectGroupServiceImpl implements IProtectGroupService {
    private final Map<String, Set<ProtectGroupReplica>> replicas = new ConcurrentHashMap<>();

    @Override
    public ProtectGroup getProtectGroupByID(String pgId) {
        return getProtectGroupByID(pgId, true);
    }

    @Override
    public ProtectGroup getProtectGroupByID(String pgId, boolean withReplicas) {
        ProtectGroup pg = CommonDAOLocator.getBaseDao().getHibernateTemplate().get(ProtectGroup.class, pgId);
        if (pg != null && withReplicas) {
            pg.setReplicaList(replicasOf(pgId));
        }
        return pg;
    }

    @Override
    public void saveProtectGroup(ProtectGroup pg) {
        CommonDAOLocator.getBaseDao().getHibernateTemplate().saveOrUpdate(pg);
        replicasOf(pg.getUuid()).addAll(pg.getReplicaList());
        pg.setReplicaList(replicasOf(pg.getUuid()));
    }

    private Set<ProtectGroupReplica> replicasOf(String pgId) {
        return replicas.computeIfAbsent(pgId, id -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }
}
