// Stands in for the host server's class of this name: the input of a device synchronisation.
package com.huawei.lego.core.sdk.mediation.synchronize.model;

import com.huawei.lego.nem.discover.sdk.model.DiscoveryPolicy;

/**
 * Synchronisation input: device address and the discovery policy.
 */
public class SynchronizeParameter {
    private final String deviceIp;

    private final DiscoveryPolicy discoveryPolicy;

    /** Parameter for the device at the address. */
    public SynchronizeParameter(String deviceIp, DiscoveryPolicy discoveryPolicy) {
        this.deviceIp = deviceIp;
        this.discoveryPolicy = discoveryPolicy;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public DiscoveryPolicy getDiscoveryPolicy() {
        return discoveryPolicy;
    }
}
