// Stands in for the host server's ProtectGroupReplica (one copy of a protect group made by protection).
package com.huawei.ism.drm.protection.replica.sdk.model;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One copy of a protect group: a local snapshot, a storage replication copy or a backup, made on
 * the group's production array, with one replica per protect object.
 */
public class ProtectGroupReplica {
    /** replica type: local storage snapshot (also HyperCDP) */
    public static final int TYPE_LOCAL_SNAPSHOT = 0;

    /** replica type: storage replication */
    public static final int TYPE_STORAGE_REPLICATION = 1;

    /** replica type: backup (HyperVault) */
    public static final int TYPE_BACKUP = 2;

    private String id;

    private String name;

    private int type;

    private int protectLocation;

    private String productArray;

    private String recoverySiteId;

    private long createTime;

    private ProtectGroup pg;

    private final Set<ProtectObjectReplica> replicas = new LinkedHashSet<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProtectLocation() {
        return protectLocation;
    }

    public void setProtectLocation(int protectLocation) {
        this.protectLocation = protectLocation;
    }

    public String getProductArray() {
        return productArray;
    }

    public void setProductArray(String productArray) {
        this.productArray = productArray;
    }

    public String getRecoverySiteId() {
        return recoverySiteId;
    }

    public void setRecoverySiteId(String recoverySiteId) {
        this.recoverySiteId = recoverySiteId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public ProtectGroup getPg() {
        return pg;
    }

    public void setPg(ProtectGroup pg) {
        this.pg = pg;
    }

    public Set<ProtectObjectReplica> getReplicas() {
        return replicas;
    }

    /**
     * Adds a protect object's replica (linked to this one).
     *
     * @param replica the replica
     */
    public void addReplica(ProtectObjectReplica replica) {
        replica.setPgReplica(this);
        replicas.add(replica);
    }

    /**
     * Whether this is a snapshot on the production array.
     *
     * @return true for a local snapshot replica
     */
    public boolean isLocalStorageSnapshotReplica() {
        return type == TYPE_LOCAL_SNAPSHOT;
    }

    /**
     * Whether this is a storage replication copy.
     *
     * @return true for a replication replica
     */
    public boolean isStorageReplicationReplica() {
        return type == TYPE_STORAGE_REPLICATION;
    }

    @Override
    public String toString() {
        return "ProtectGroupReplica[" + id + " " + name + ", type " + type + ", " + replicas.size() + " objects]";
    }
}
