// Stands in for the host server's ProtectionJobUtil (helpers about protect groups' policies).
package com.huawei.ism.drm.protection.framework.engine.util;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.template.sdk.model.PolicyTemplate;

/**
 * Helpers about the policy of a protect group.
 */
public final class ProtectionJobUtil {
    /** template property: "true" when the HyperMetro pair of a 4DC policy is in the first site pair */
    public static final String HYPER_METRO_IN_FIRST_SITE = "hyperMetroInFirstSite";

    private ProtectionJobUtil() {
    }

    /**
     * Whether the group's 4DC policy puts its HyperMetro pair at the production (first) site,
     * as its template property "hyperMetroInFirstSite" says.
     *
     * @param pg protect group
     * @return true when the property is "true"
     */
    public static boolean isHyperMetroInFirstSite(ProtectGroup pg) {
        PolicyTemplate template = pg.getTemplate();
        return template != null && Boolean.parseBoolean(template.getProps().get(HYPER_METRO_IN_FIRST_SITE));
    }
}
