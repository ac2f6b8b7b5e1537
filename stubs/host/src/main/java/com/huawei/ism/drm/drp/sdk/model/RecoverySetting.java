/*
 * Stand-in for the host server's class RecoverySetting: one named setting of a recovery plan,
 * owned by a protect group or a protect object.
 */
package com.huawei.ism.drm.drp.sdk.model;

/**
 * A named setting of a recovery plan (owner = protect group or protect object uuid).
 */
public class RecoverySetting
{
    private String name;

    private String ownerId;

    private String value;

    private RecoveryPlan recoveryPlan;

    /**
     * Empty setting.
     */
    public RecoverySetting()
    {
    }

    /**
     * Setting with its owner, name and value.
     *
     * @param ownerId owner uuid
     * @param name name
     * @param value value
     */
    public RecoverySetting(String ownerId, String name, String value)
    {
        this.ownerId = ownerId;
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getOwnerId()
    {
        return ownerId;
    }

    public void setOwnerId(String ownerId)
    {
        this.ownerId = ownerId;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public RecoveryPlan getRecoveryPlan()
    {
        return recoveryPlan;
    }

    public void setRecoveryPlan(RecoveryPlan recoveryPlan)
    {
        this.recoveryPlan = recoveryPlan;
    }
}
