/*
 * Stand-in for the host server's class VirtualizationServiceHelper: helpers of the virtualization
 * services (protection type of a policy template, text of a set).
 */
package com.huawei.ism.drm.virtualization.service.impl;

import com.huawei.lego.core.sdk.exception.LegoCheckedException;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Virtualization service helpers.
 */
public final class VirtualizationServiceHelper
{
    private static final VirtualizationServiceHelper INSTANCE = new VirtualizationServiceHelper();

    private final Map<Integer, Integer> protectTypes = new ConcurrentHashMap<Integer, Integer>();

    private VirtualizationServiceHelper()
    {
    }

    public static VirtualizationServiceHelper getInstance()
    {
        return INSTANCE;
    }

    /**
     * Registers the protection type (ProtectionTypeEnum value) of a policy template type.
     *
     * @param templateType template type
     * @param protectType protection type
     */
    public void registerTemplateType(int templateType, int protectType)
    {
        protectTypes.put(templateType, protectType);
    }

    /**
     * Protection type of a policy template type.
     *
     * @param templateType template type
     * @return protection type
     */
    public int getProtectTypeByTemplateType(int templateType)
    {
        Integer type = protectTypes.get(templateType);
        if (type == null)
        {
            throw new LegoCheckedException(1073947393L, String.valueOf(templateType));
        }
        return type;
    }

    /**
     * Elements joined by ",".
     *
     * @param values values
     * @return text
     */
    public String getStringFromSet(Collection<String> values)
    {
        return String.join(",", values);
    }
}
