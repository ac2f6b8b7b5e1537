/*
 * Stand-in for the host server's class ReplicationTargetLun: one target LUN of a replication pair
 */
package com.huawei.ism.drm.storage.sdk.model;

/**
 * One target LUN of a replication pair.
 */
public class ReplicationTargetLun
{
    private String tgtDevSN;

    private String tgtLunId;

    public String getTgtDevSN()
    {
        return tgtDevSN;
    }

    public void setTgtDevSN(String tgtDevSN)
    {
        this.tgtDevSN = tgtDevSN;
    }

    public String getTgtLunId()
    {
        return tgtLunId;
    }

    public void setTgtLunId(String tgtLunId)
    {
        this.tgtLunId = tgtLunId;
    }
}
