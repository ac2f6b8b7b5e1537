// Host stand-in: the registry behind IProtectObjectProviderDelegate.
package com.huawei.ism.drm.protection.provider.service;

import com.huawei.ism.drm.protection.provider.sdk.service.IProtectObjectProvider;
import com.huawei.ism.drm.protection.provider.sdk.service.IProtectObjectProviderDelegate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the providers registered by the host, by the application type they serve.
 */
public class ProtectObjectProviderDelegate implements IProtectObjectProviderDelegate {
    private final Map<Integer, IProtectObjectProvider> providers = new ConcurrentHashMap<>();

    /**
     * Registers a provider under its type.
     *
     * @param provider the provider
     */
    public void addProvider(IProtectObjectProvider provider) {
        providers.put(provider.getProviderByType(), provider);
    }

    @Override
    public IProtectObjectProvider getProviderByAppType(int appType) {
        return providers.get(appType);
    }
}
