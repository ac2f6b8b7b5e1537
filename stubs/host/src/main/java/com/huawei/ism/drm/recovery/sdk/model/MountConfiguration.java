/*
 * Stand-in for the host server's class MountConfiguration: the caller's settings of a replica mount.
 */
package com.huawei.ism.drm.recovery.sdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of a replica mount.
 */
public class MountConfiguration
{
    private Map<String, Object> extParameters = new HashMap<String, Object>();

    public Map<String, Object> getExtParameters()
    {
        return extParameters;
    }

    public void setExtParameters(Map<String, Object> extParameters)
    {
        this.extParameters = extParameters;
    }
}
