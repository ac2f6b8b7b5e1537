package com.huawei.ism.drm.vsphere.sdk.service;

/**
 * Discovery operations on vCenters.
 */
public interface IVsphereDiscoveryService {

    /**
     * Refreshes the stored inventory of a vCenter.
     */
    void refreshVsphere(String uuid, String userName);
}
