/*
 * Stand-in for the host server's class NonCriticalVm: a VM that may be suspended to free resources during a recovery.
 */
package com.huawei.ism.drm.virtualization.sdk.model;

/**
 * A VM that may be suspended to free resources during a recovery.
 */
public class NonCriticalVm
{
    private String name;

    private String uuid;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }
}
