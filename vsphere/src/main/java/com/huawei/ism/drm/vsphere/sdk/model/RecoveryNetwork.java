package com.huawei.ism.drm.vsphere.sdk.model;

/**
 * One network mapping of a recovery plan: the production network and the network it is
 * recovered to.
 */
public class RecoveryNetwork {

    private String srcNetworkId;

    /**
     * Neither id is checked here; either stays null until it is set.
     */
    private String remoteNetworkId;

    public String getSrcNetworkId() {
        return srcNetworkId;
    }

    public void setSrcNetworkId(String srcNetworkId) {
        this.srcNetworkId = srcNetworkId;
    }

    public String getRemoteNetworkId() {
        return remoteNetworkId;
    }

    public void setRemoteNetworkId(String remoteNetworkId) {
        this.remoteNetworkId = remoteNetworkId;
    }
}
