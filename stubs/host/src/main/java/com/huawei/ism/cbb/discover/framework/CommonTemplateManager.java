// Stands in for the host server's class of this name: holds the templates by kind and device type.
package com.huawei.ism.cbb.discover.framework;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Templates by kind (discover, refresh, poll, ping) and device type.
 */
public final class CommonTemplateManager {
    private static final CommonTemplateManager INSTANCE = new CommonTemplateManager();

    private final Map<String, CommonTemplate> templates = new ConcurrentHashMap<>();

    private CommonTemplateManager() {
    }

    /** The manager. */
    public static CommonTemplateManager getInstance() {
        return INSTANCE;
    }

    /** Adds (or replaces) the template of its kind and device type. */
    public void addTemplate(CommonTemplate template) {
        templates.put(template.getTemplateType() + "/" + template.getDeviceType(), template);
    }

    private CommonTemplate get(String kind, String deviceType) {
        return templates.get(kind + "/" + deviceType);
    }

    /** The discovery template, or null. */
    public CommonTemplate getDiscoverTemplateByDeviceType(String deviceType) {
        return get("discover", deviceType);
    }

    /** The refresh template, or null. */
    public CommonTemplate getRefreshTemplateByDeviceType(String deviceType) {
        return get("refresh", deviceType);
    }

    /** The poll template, or null. */
    public CommonTemplate getPollTemplateByDeviceType(String deviceType) {
        return get("poll", deviceType);
    }

    /** The ping template, or null. */
    public CommonTemplate getPingTemplateByDeviceType(String deviceType) {
        return get("ping", deviceType);
    }
}
