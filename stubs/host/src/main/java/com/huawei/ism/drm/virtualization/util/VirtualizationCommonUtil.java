/*
 * Stand-in for the host server's class VirtualizationCommonUtil: common helpers of the
 * virtualization plug-ins; the licence check hands on to the host's ILicenseControl.
 */
package com.huawei.ism.drm.virtualization.util;

import com.huawei.ism.drm.license.sdk.ILicenseControl;
import com.huawei.lego.core.sdk.common.ServiceLocator;

import java.util.Collection;

/**
 * Virtualization helpers.
 */
public final class VirtualizationCommonUtil
{
    private static final VirtualizationCommonUtil INSTANCE = new VirtualizationCommonUtil();

    private VirtualizationCommonUtil()
    {
    }

    public static VirtualizationCommonUtil getInstance()
    {
        return INSTANCE;
    }

    /**
     * First element of a collection.
     *
     * @param collection collection (may be null)
     * @param <T> element type
     * @return element or null
     */
    public <T> T getElementFromCollection(Collection<T> collection)
    {
        return (collection == null || collection.isEmpty()) ? null : collection.iterator().next();
    }

    /**
     * Checks the licence for protecting more objects with a policy template type; the host's
     * licence control decides (and refuses by throwing).
     *
     * @param templateType policy template type
     * @param count objects added
     */
    public void checkLicense(int templateType, int count)
    {
        ServiceLocator.getInstance().getService(ILicenseControl.class).checkLicense(templateType, count);
    }
}
