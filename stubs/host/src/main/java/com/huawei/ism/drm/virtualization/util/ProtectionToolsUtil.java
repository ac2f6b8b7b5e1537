/*
 * Stand-in for the host server's class ProtectionToolsUtil: checks on protect groups being built.
 */
package com.huawei.ism.drm.virtualization.util;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;

/**
 * Protect group checks.
 */
public final class ProtectionToolsUtil
{
    private static final long PARAM_ERROR = 1073947393L;

    private static final ProtectionToolsUtil INSTANCE = new ProtectionToolsUtil();

    private ProtectionToolsUtil()
    {
    }

    public static ProtectionToolsUtil getInstance()
    {
        return INSTANCE;
    }

    /**
     * Refuses a group without template or objects.
     *
     * @param pg protect group
     */
    public void checkBuildProtectObjectsParam(ProtectGroup pg)
    {
        if (pg == null || pg.getTemplate() == null || pg.getPolist() == null || pg.getPolist().isEmpty())
        {
            throw new LegoCheckedException(PARAM_ERROR);
        }
    }

    /**
     * Refuses a group with more objects than allowed.
     *
     * @param pg protect group
     * @param max most objects
     */
    public void checkProtectObjectNumber(ProtectGroup pg, int max)
    {
        if (pg.getPolist().size() > max)
        {
            throw new LegoCheckedException(PARAM_ERROR, String.valueOf(max));
        }
    }
}
