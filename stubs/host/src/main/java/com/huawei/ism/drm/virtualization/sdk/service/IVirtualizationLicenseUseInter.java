/*
 * Stand-in for the host server's interface IVirtualizationLicenseUseInter: counts the licence units a platform's VMs use.
 */
package com.huawei.ism.drm.virtualization.sdk.service;

import org.hibernate.Session;

import java.util.List;

/**
 * Counts the licence units a platform's VMs use.
 */
public interface IVirtualizationLicenseUseInter
{
    /**
     * VM type counted.
     *
     * @return type
     */
    String getVmType();

    /**
     * Licence units used by the VMs.
     *
     * @param vmUuids VM uuids
     * @param session open database session
     * @return count
     */
    int getUseCount(List<String> vmUuids, Session session);
}
