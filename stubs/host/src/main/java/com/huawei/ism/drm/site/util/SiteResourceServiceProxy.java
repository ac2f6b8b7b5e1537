// Stands in for the host server's class of this name: the site resource services of the device types.
package com.huawei.ism.drm.site.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.huawei.ism.drm.site.sdk.service.ISiteResourceService;

/**
 * Site resource services by resource type; plug-ins bind theirs with
 * {@code @ServiceBoundInfo(methodName = "onBind", targetBeanName = "siteResourceServiceProxy", properties = "resType:...")}.
 */
public final class SiteResourceServiceProxy {
    private static final SiteResourceServiceProxy INSTANCE = new SiteResourceServiceProxy();

    private final Map<String, ISiteResourceService> services = new ConcurrentHashMap<>();

    private SiteResourceServiceProxy() {
    }

    /** The proxy (also the bean "siteResourceServiceProxy"). */
    public static SiteResourceServiceProxy getInstance() {
        return INSTANCE;
    }

    /** Binds a service under the "resType" property. */
    public void onBind(Object bean, Map<String, String> properties) {
        services.put(properties.get("resType"), (ISiteResourceService) bean);
    }

    /** The service of the resource type, or null. */
    public ISiteResourceService getSiteResourceService(String resType) {
        return resType == null ? null : services.get(resType);
    }
}
