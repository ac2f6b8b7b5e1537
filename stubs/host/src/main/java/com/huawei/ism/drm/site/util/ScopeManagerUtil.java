// Stands in for the host server's class of this name: filters objects by the operator's scope.
package com.huawei.ism.drm.site.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.huawei.ism.base.sdk.model.NetworkEntity;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.security.sdk.service.IBizScopeManager;
import com.huawei.lego.core.sdk.common.ServiceLocator;

/**
 * Scope filtering.
 */
public final class ScopeManagerUtil {
    private ScopeManagerUtil() {
    }

    /** The stored devices of the type with these serial numbers that are granted to the user. */
    public static <T extends NetworkEntity> List<T> filterManagedObjectByScope(List<String> sns, Long userId,
        Class<T> type) {
        List<T> result = new ArrayList<>();
        if (sns == null || sns.isEmpty()) {
            return result;
        }
        Map<String, Object> props = new HashMap<>();
        props.put("sn", sns);
        IBizScopeManager scope = ServiceLocator.getInstance().getService(IBizScopeManager.class);
        for (T device : CommonDAOLocator.getMoDao().<T>findMoBy(type, props)) {
            if (scope != null && scope.isUserGranted(userId, device.getSn())) {
                result.add(device);
            }
        }
        return result;
    }
}
