// Host stand-in: the refresh of protect groups behind IProtectGroupRefreshDelegate.
package com.huawei.ism.drm.protection.group.service;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.service.IProtectGroupService;
import com.huawei.ism.drm.protection.provider.sdk.service.IProtectObjectProvider;
import com.huawei.ism.drm.protection.provider.sdk.service.IProtectObjectProviderDelegate;
import com.huawei.ism.drm.virtualization.sdk.service.IProtectGroupRefreshDelegate;
import com.huawei.lego.core.sdk.common.ServiceLocator;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Refreshes protect groups of a platform: each named group of that platform has its protect objects
 * rebuilt by the provider of its type from the stored inventory, and is stored again. The groups
 * refreshed last are kept per platform.
 */
public class ProtectGroupRefreshDelegate implements IProtectGroupRefreshDelegate {
    private final Map<String, Set<String>> refreshed = new ConcurrentHashMap<>();

    @Override
    public void refreshProtectGroup(String providerSn, Set<String> forceRefreshSet) {
        IProtectGroupService groups = ServiceLocator.getInstance().getService(IProtectGroupService.class);
        IProtectObjectProviderDelegate providers =
            ServiceLocator.getInstance().getService(IProtectObjectProviderDelegate.class);
        Set<String> done = new LinkedHashSet<>();
        for (String pgId : forceRefreshSet) {
            ProtectGroup pg = groups.getProtectGroupByID(pgId, false);
            IProtectObjectProvider provider = pg == null ? null : providers.getProviderByAppType(pg.getPoType());
            if (provider == null || !providerSn.equals(pg.getPoProviderSN())) {
                continue;
            }
            provider.buildProtectObjects(pg);
            groups.saveProtectGroup(pg);
            done.add(pgId);
        }
        refreshed.put(providerSn, done);
    }

    /**
     * The groups refreshed by the last refresh of a platform.
     *
     * @param providerSn platform serial number
     * @return protect group ids (empty when none)
     */
    public Set<String> getRefreshed(String providerSn) {
        return refreshed.getOrDefault(providerSn, Collections.emptySet());
    }
}
