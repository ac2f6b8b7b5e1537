// Stands in for the host server's RelicaStorageInfo (a storage copy in a replica).
package com.huawei.ism.drm.protection.replica.sdk.model;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A storage copy in a protect object replica: which source LUN/file system (array SN and id, and
 * the WWN the protect object saw) was copied to which target (array SN and id).
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, defaultImpl = RelicaStorageInfo.class)
public class RelicaStorageInfo {
    private ProtectObjectReplica poReplica;

    private String protectObjectStorageWwn;

    private String srcStorageProviderSN;

    private String srcStorageId;

    private String storageProviderSN;

    private String storageId;

    public ProtectObjectReplica getPoReplica() {
        return poReplica;
    }

    public void setPoReplica(ProtectObjectReplica poReplica) {
        this.poReplica = poReplica;
    }

    public String getProtectObjectStorageWwn() {
        return protectObjectStorageWwn;
    }

    public void setProtectObjectStorageWwn(String protectObjectStorageWwn) {
        this.protectObjectStorageWwn = protectObjectStorageWwn;
    }

    public String getSrcStorageProviderSN() {
        return srcStorageProviderSN;
    }

    public void setSrcStorageProviderSN(String srcStorageProviderSN) {
        this.srcStorageProviderSN = srcStorageProviderSN;
    }

    public String getSrcStorageId() {
        return srcStorageId;
    }

    public void setSrcStorageId(String srcStorageId) {
        this.srcStorageId = srcStorageId;
    }

    public String getStorageProviderSN() {
        return storageProviderSN;
    }

    public void setStorageProviderSN(String storageProviderSN) {
        this.storageProviderSN = storageProviderSN;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    @Override
    public String toString() {
        return srcStorageProviderSN + "/" + srcStorageId + " -> " + storageProviderSN + "/" + storageId;
    }
}
