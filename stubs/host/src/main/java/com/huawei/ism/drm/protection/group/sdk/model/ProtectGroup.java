// Stands in for the host server's ProtectGroup (a group of protect objects under one policy).
package com.huawei.ism.drm.protection.group.sdk.model;

import com.huawei.ism.drm.common.sdk.model.DRMObject;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.RelicaStorageInfo;
import com.huawei.ism.drm.protection.template.sdk.model.PolicyTemplate;
import com.huawei.ism.drm.storage.sdk.model.ReplicationRelationBo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKeyColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A protect group: protect objects of one provider (e.g. a vCenter) protected by one policy
 * template, with properties and the replicas (copies) protection made of it. Stored in
 * ti_protectgroup (key column PGID); replicas are kept in memory only.
 */
@Entity
@Table(name = "ti_protectgroup")
@AttributeOverride(name = "uuid", column = @Column(name = "PGID"))
public class ProtectGroup extends DRMObject {
    private static final long serialVersionUID = 1L;

    /** the key again, read-only, for criteria on "pgId" */
    @Column(name = "PGID", insertable = false, updatable = false)
    private String pgId;

    @Column(name = "PGNAME")
    private String name;

    @Column(name = "POTYPE")
    private int poType;

    @Column(name = "PGPROVIDERSN")
    private String poProviderSN;

    private String productSiteId;

    private int status;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "PTID")
    private PolicyTemplate template;

    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "ti_protectgroup_props", joinColumns = @JoinColumn(name = "PGID"))
    @MapKeyColumn(name = "PROPKEY")
    @Column(name = "PROPVALUE", length = 65535)
    private Map<String, String> props = new HashMap<>();

    @OneToMany(mappedBy = "protectGroup", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    private Set<ProtectObject> polist = new LinkedHashSet<>();

    @Transient
    private Set<ProtectGroupReplica> replicaList = new LinkedHashSet<>();

    public String getPgId() {
        return getUuid();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPoType() {
        return poType;
    }

    public void setPoType(int poType) {
        this.poType = poType;
    }

    public String getPoProviderSN() {
        return poProviderSN;
    }

    public void setPoProviderSN(String poProviderSN) {
        this.poProviderSN = poProviderSN;
    }

    public String getProductSiteId() {
        return productSiteId;
    }

    public void setProductSiteId(String productSiteId) {
        this.productSiteId = productSiteId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public PolicyTemplate getTemplate() {
        return template;
    }

    public void setTemplate(PolicyTemplate template) {
        this.template = template;
    }

    public Map<String, String> getProps() {
        return props;
    }

    public void setProps(Map<String, String> props) {
        this.props = props;
    }

    public Set<ProtectObject> getPolist() {
        return polist;
    }

    /**
     * Replaces the protect objects (each is linked to this group).
     *
     * @param polist protect objects
     */
    public void setPolist(Set<ProtectObject> polist) {
        this.polist.clear();
        for (ProtectObject po : polist) {
            po.setProtectGroup(this);
            this.polist.add(po);
        }
    }

    /**
     * Number of protect objects.
     *
     * @return count
     */
    public int getPoCount() {
        return polist.size();
    }

    public Set<ProtectGroupReplica> getReplicaList() {
        return replicaList;
    }

    public void setReplicaList(Set<ProtectGroupReplica> replicaList) {
        this.replicaList = replicaList;
    }

    /**
     * The storage used by the protect objects, each LUN/file system once (by provider and id).
     *
     * @return storage infos
     */
    public List<ProtectObjectStorageInfo> distinctStorageInfo() {
        Map<String, ProtectObjectStorageInfo> distinct = new LinkedHashMap<>();
        for (ProtectObject po : polist) {
            for (ProtectObjectStorageInfo info : po.getUsedStorageResourceSet()) {
                distinct.putIfAbsent(info.getResourceProviderSN() + "/" + info.getResourceId(), info);
            }
        }
        return new ArrayList<>(distinct.values());
    }

    /**
     * Some replica made by storage replication.
     *
     * @return the first such replica, or null
     */
    public ProtectGroupReplica getAnyoneReplicationReplica() {
        for (ProtectGroupReplica replica : replicaList) {
            if (replica.isStorageReplicationReplica()) {
                return replica;
            }
        }
        return null;
    }

    /**
     * The storage replication relations of the group's replication replicas, by recovery site:
     * one relation per target array, mapping source LUN ids to target LUN ids.
     *
     * @return relations by recovery site id
     */
    public Map<String, List<ReplicationRelationBo>> getAllReplicationRelation() {
        Map<String, Map<String, ReplicationRelationBo>> bySite = new LinkedHashMap<>();
        for (ProtectGroupReplica replica : replicaList) {
            if (!replica.isStorageReplicationReplica()) {
                continue;
            }
            Map<String, ReplicationRelationBo> byDevice =
                    bySite.computeIfAbsent(replica.getRecoverySiteId(), k -> new LinkedHashMap<>());
            for (ProtectObjectReplica poReplica : replica.getReplicas()) {
                for (RelicaStorageInfo info : poReplica.getStorageInfos()) {
                    ReplicationRelationBo relation = byDevice.computeIfAbsent(info.getStorageProviderSN(),
                        sn -> newRelation(sn));
                    relation.getTgtLuns().put(info.getSrcStorageId(), info.getStorageId());
                }
            }
        }
        Map<String, List<ReplicationRelationBo>> result = new LinkedHashMap<>();
        bySite.forEach((site, relations) -> result.put(site, new ArrayList<>(relations.values())));
        return result;
    }

    /**
     * The storage replication relations toward one recovery site.
     *
     * @param recoverySiteId recovery site id
     * @return relations (empty when none)
     */
    public List<ReplicationRelationBo> getReplicationRelationByRecoverySiteId(String recoverySiteId) {
        List<ReplicationRelationBo> relations = getAllReplicationRelation().get(recoverySiteId);
        return relations == null ? new ArrayList<>() : relations;
    }

    private static ReplicationRelationBo newRelation(String tgtDeviceSn) {
        ReplicationRelationBo relation = new ReplicationRelationBo();
        relation.setTgtDeviceSn(tgtDeviceSn);
        relation.setTgtLuns(new LinkedHashMap<>());
        return relation;
    }
}
