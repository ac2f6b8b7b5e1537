/*
 * Stand-in for the host server's interface IProtectGroupRefreshDelegate: refreshes the protect groups of a platform after a discovery.
 */
package com.huawei.ism.drm.virtualization.sdk.service;

import java.util.Set;

/**
 * Refreshes the protect groups of a platform after a discovery.
 */
public interface IProtectGroupRefreshDelegate
{
    /**
     * Refreshes the protect groups of a platform.
     *
     * @param providerSn platform serial number
     * @param forceRefreshSet uuids of groups refreshed even when unchanged
     */
    void refreshProtectGroup(String providerSn, Set<String> forceRefreshSet);
}
