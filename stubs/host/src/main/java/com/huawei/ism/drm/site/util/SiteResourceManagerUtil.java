// Stands in for the host server's class of this name: lookups of registered site resources.
package com.huawei.ism.drm.site.util;

import java.util.List;

import com.huawei.ism.base.sdk.model.NetworkEntity;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.site.sdk.model.DrResource;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

/**
 * Site resource lookups.
 */
public final class SiteResourceManagerUtil {
    private SiteResourceManagerUtil() {
    }

    /** The registered resource of the managed device (by its serial number), or null. */
    public static DrResource getDrResourceByMoId(Long moId) {
        ManagedObject mo = CommonDAOLocator.getMoDao().get(moId);
        if (!(mo instanceof NetworkEntity)) {
            return null;
        }
        return getDrResourceBySn(((NetworkEntity) mo).getSn());
    }

    /** The registered resource with the serial number, or null. */
    public static DrResource getDrResourceBySn(String deviceSn) {
        List<DrResource> list = CommonDAOLocator.getBaseDao().find("from DrResource where deviceSn = ?", deviceSn);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Whether a resource with the serial number is registered. */
    public static boolean isResourceExists(String deviceSn) {
        return getDrResourceBySn(deviceSn) != null;
    }
}
