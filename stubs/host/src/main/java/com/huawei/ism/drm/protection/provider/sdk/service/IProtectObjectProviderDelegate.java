// Stands in for the host server's IProtectObjectProviderDelegate (finds the provider of an application).
package com.huawei.ism.drm.protection.provider.sdk.service;

/**
 * Finds the protect object provider of an application type.
 */
public interface IProtectObjectProviderDelegate {
    /**
     * The provider of an application type.
     *
     * @param appType application (protect object) type
     * @return the provider or null
     */
    IProtectObjectProvider getProviderByAppType(int appType);
}
