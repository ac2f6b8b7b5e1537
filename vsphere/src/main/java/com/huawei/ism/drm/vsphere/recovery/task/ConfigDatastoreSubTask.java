/*
 * Abstract base for datastore configuration sub-tasks, holding the source and target datastore's
 * uuid, managed-object id and name as plain properties. CleanResourcePrepare reads the target name
 * and uuid from successful instances to build "Target_Datastore". When the plan has no live
 * processors, it fills a MountDatastoreSubTask through the same setters.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;

/**
 * 配置数据存储子任务的基类，记录源端与目标端的数据存储信息
 *
 */
public abstract class ConfigDatastoreSubTask extends BaseRecoveryProcessor {
    /**
     * The source-side properties describe the datastore being recovered; nothing in this class
     * checks them against the target ones.
     */
    private String sourceDatastoreUuid;

    private String sourceDatastoreMoId;

    private String sourceDatastoreName;

    /**
     * The target uuid and name are the only properties CleanResourcePrepare copies into
     * VsphereDataStore objects.
     */
    private String targetDatastoreUuid;

    private String targetDatastoreMoId;

    private String targetDatastoreName;

    public String getSourceDatastoreUuid() {
        return sourceDatastoreUuid;
    }

    public void setSourceDatastoreUuid(String sourceDatastoreUuid) {
        this.sourceDatastoreUuid = sourceDatastoreUuid;
    }

    public String getSourceDatastoreName() {
        return sourceDatastoreName;
    }

    public void setSourceDatastoreName(String sourceDatastoreName) {
        this.sourceDatastoreName = sourceDatastoreName;
    }

    public String getTargetDatastoreUuid() {
        return targetDatastoreUuid;
    }

    public void setTargetDatastoreUuid(String targetDatastoreUuid) {
        this.targetDatastoreUuid = targetDatastoreUuid;
    }

    public String getTargetDatastoreMoId() {
        return targetDatastoreMoId;
    }

    public void setTargetDatastoreMoId(String targetDatastoreMoId) {
        this.targetDatastoreMoId = targetDatastoreMoId;
    }

    public String getTargetDatastoreName() {
        return targetDatastoreName;
    }

    public void setTargetDatastoreName(String targetDatastoreName) {
        this.targetDatastoreName = targetDatastoreName;
    }

    public String getSourceDatastoreMoId() {
        return sourceDatastoreMoId;
    }

    public void setSourceDatastoreMoId(String sourceDatastoreMoId) {
        this.sourceDatastoreMoId = sourceDatastoreMoId;
    }
}
