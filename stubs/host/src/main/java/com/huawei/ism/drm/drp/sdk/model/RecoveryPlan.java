/*
 * Stand-in for the host server's class RecoveryPlan: a recovery plan with its protect groups,
 * global settings (JSON texts for list-valued ones) and per-owner recovery settings.
 */
package com.huawei.ism.drm.drp.sdk.model;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A recovery plan.
 */
public class RecoveryPlan
{
    private static final ObjectMapper MAPPER = new ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private String planId;

    private String name;

    private int planType;

    private Map<String, String> globalSettings = new HashMap<String, String>();

    private Set<ProtectGroup> protectGroups = new LinkedHashSet<ProtectGroup>();

    private Set<RecoverySetting> recoverySettings = new LinkedHashSet<RecoverySetting>();

    public String getPlanId()
    {
        return planId;
    }

    public void setPlanId(String planId)
    {
        this.planId = planId;
    }

    /**
     * Uuid of the plan (its plan id).
     *
     * @return plan id
     */
    public String getUuid()
    {
        return planId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getPlanType()
    {
        return planType;
    }

    public void setPlanType(int planType)
    {
        this.planType = planType;
    }

    public Map<String, String> getGlobalSettings()
    {
        return globalSettings;
    }

    public void setGlobalSettings(Map<String, String> globalSettings)
    {
        this.globalSettings = globalSettings;
    }

    public Set<ProtectGroup> getProtectGroups()
    {
        return protectGroups;
    }

    public void setProtectGroups(Set<ProtectGroup> protectGroups)
    {
        this.protectGroups = protectGroups;
    }

    /**
     * First protect group of the plan.
     *
     * @return protect group or null
     */
    public ProtectGroup getProtectGroup()
    {
        return (protectGroups == null || protectGroups.isEmpty()) ? null : protectGroups.iterator().next();
    }

    public Set<RecoverySetting> getRecoverySettings()
    {
        return recoverySettings;
    }

    public void setRecoverySettings(Set<RecoverySetting> recoverySettings)
    {
        this.recoverySettings = recoverySettings;
    }

    /**
     * Global setting value.
     *
     * @param key key
     * @return value or null
     */
    public String getProperty(String key)
    {
        return globalSettings.get(key);
    }

    /**
     * Global setting read as the given type (JSON text for other types than String).
     *
     * @param key key
     * @param type wanted type
     * @param <T> type
     * @return value or null
     */
    public <T> T getProperty(String key, Class<T> type)
    {
        String value = globalSettings.get(key);
        if (value == null || type == String.class)
        {
            return type.cast(value);
        }
        try
        {
            return MAPPER.readValue(value, type);
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException("setting " + key + " is not a " + type.getSimpleName(), e);
        }
    }

    /**
     * Global setting holding a JSON array, read as elements of the given type.
     *
     * @param key key
     * @param type element type
     * @param <T> element type
     * @return elements (empty when the setting is absent)
     */
    public <T> Collection<T> getProperties(String key, Class<T> type)
    {
        String value = globalSettings.get(key);
        if (value == null || value.isEmpty())
        {
            return new java.util.ArrayList<T>();
        }
        try
        {
            List<T> list = MAPPER.readValue(value,
                MAPPER.getTypeFactory().constructCollectionType(List.class, type));
            return list;
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException("setting " + key + " is not a list of " + type.getSimpleName(), e);
        }
    }
}
