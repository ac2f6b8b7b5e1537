/*
 * Stand-in for the host server's class ReplicationPair: a LUN replication pair between two storage arrays
 */
package com.huawei.ism.drm.storage.sdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A LUN replication pair between two storage arrays.
 */
public class ReplicationPair
{
    private String pairId;

    private String srcDevSN;

    private String srcLunId;

    private String tgtDevSN;

    private String tgtLunId;

    private List<ReplicationTargetLun> repTgtLuns = new ArrayList<>();

    public String getPairId()
    {
        return pairId;
    }

    public void setPairId(String pairId)
    {
        this.pairId = pairId;
    }

    public String getSrcDevSN()
    {
        return srcDevSN;
    }

    public void setSrcDevSN(String srcDevSN)
    {
        this.srcDevSN = srcDevSN;
    }

    public String getSrcLunId()
    {
        return srcLunId;
    }

    public void setSrcLunId(String srcLunId)
    {
        this.srcLunId = srcLunId;
    }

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

    public List<ReplicationTargetLun> getRepTgtLuns()
    {
        return repTgtLuns;
    }

    public void setRepTgtLuns(List<ReplicationTargetLun> repTgtLuns)
    {
        this.repTgtLuns = repTgtLuns;
    }
}
