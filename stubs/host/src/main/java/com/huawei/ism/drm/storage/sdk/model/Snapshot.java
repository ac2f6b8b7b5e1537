/*
 * Stand-in for the host server's class Snapshot: a snapshot of a LUN on a storage array
 */
package com.huawei.ism.drm.storage.sdk.model;

/**
 * A snapshot of a LUN on a storage array.
 */
public class Snapshot
{
    private String snapshotId;

    private String name;

    private String devSn;

    private String lunId;

    private String wwn;

    private String sourceSnapshotId;

    public String getSnapshotId()
    {
        return snapshotId;
    }

    public void setSnapshotId(String snapshotId)
    {
        this.snapshotId = snapshotId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDevSn()
    {
        return devSn;
    }

    public void setDevSn(String devSn)
    {
        this.devSn = devSn;
    }

    public String getLunId()
    {
        return lunId;
    }

    public void setLunId(String lunId)
    {
        this.lunId = lunId;
    }

    public String getWwn()
    {
        return wwn;
    }

    public void setWwn(String wwn)
    {
        this.wwn = wwn;
    }

    public String getSourceSnapshotId()
    {
        return sourceSnapshotId;
    }

    public void setSourceSnapshotId(String sourceSnapshotId)
    {
        this.sourceSnapshotId = sourceSnapshotId;
    }
}
