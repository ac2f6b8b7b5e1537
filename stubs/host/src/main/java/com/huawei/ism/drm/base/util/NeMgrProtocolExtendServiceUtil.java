// Stands in for the host server's class of this name: gives the protocol settings service.
package com.huawei.ism.drm.base.util;

import com.huawei.ism.cbb.discover.sdk.service.INeMgrProtocolExtendService;
import com.huawei.lego.core.sdk.common.ServiceLocator;

/**
 * Access to the device protocol settings service.
 */
public final class NeMgrProtocolExtendServiceUtil {
    private NeMgrProtocolExtendServiceUtil() {
    }

    /** The service registered in the ServiceLocator. */
    public static INeMgrProtocolExtendService getNeMgrExtendService() {
        return ServiceLocator.getInstance().getService(INeMgrProtocolExtendService.class);
    }
}
