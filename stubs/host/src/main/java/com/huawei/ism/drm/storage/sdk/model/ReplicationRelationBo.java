/*
 * Stand-in for the host server's class ReplicationRelationBo: the replication of a protect group toward one target array (source LUN id to target LUN id)
 */
package com.huawei.ism.drm.storage.sdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The replication of a protect group toward one target array (source LUN id to target LUN id).
 */
public class ReplicationRelationBo
{
    private String tgtDeviceSn;

    private Map<String, String> tgtLuns = new HashMap<>();

    public String getTgtDeviceSn()
    {
        return tgtDeviceSn;
    }

    public void setTgtDeviceSn(String tgtDeviceSn)
    {
        this.tgtDeviceSn = tgtDeviceSn;
    }

    public Map<String, String> getTgtLuns()
    {
        return tgtLuns;
    }

    public void setTgtLuns(Map<String, String> tgtLuns)
    {
        this.tgtLuns = tgtLuns;
    }
}
