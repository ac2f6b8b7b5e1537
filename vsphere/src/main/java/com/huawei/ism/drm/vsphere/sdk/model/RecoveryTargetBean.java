package com.huawei.ism.drm.vsphere.sdk.model;

/**
 * Recovery target of a recovery plan: the vCenter and the host (or cluster) to recover to.
 */
public class RecoveryTargetBean {

    private String remoteVcenterId;

    /**
     * This may name a host or a cluster. No field records which one it is.
     */
    private String remoteHostId;

    public String getRemoteVcenterId() {
        return remoteVcenterId;
    }

    public void setRemoteVcenterId(String remoteVcenterId) {
        this.remoteVcenterId = remoteVcenterId;
    }

    public String getRemoteHostId() {
        return remoteHostId;
    }

    public void setRemoteHostId(String remoteHostId) {
        this.remoteHostId = remoteHostId;
    }
}
