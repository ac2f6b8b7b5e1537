/*
 * Stand-in for the host server's class NFSShare: an NFS share of a file system on a storage array
 */
package com.huawei.ism.drm.storage.sdk.model;

/**
 * An NFS share of a file system on a storage array.
 */
public class NFSShare
{
    private String shareId;

    private String devSn;

    private String fileSystemId;

    private String vstoreId;

    private String sharePath;

    public String getShareId()
    {
        return shareId;
    }

    public void setShareId(String shareId)
    {
        this.shareId = shareId;
    }

    public String getDevSn()
    {
        return devSn;
    }

    public void setDevSn(String devSn)
    {
        this.devSn = devSn;
    }

    public String getFileSystemId()
    {
        return fileSystemId;
    }

    public void setFileSystemId(String fileSystemId)
    {
        this.fileSystemId = fileSystemId;
    }

    public String getVstoreId()
    {
        return vstoreId;
    }

    public void setVstoreId(String vstoreId)
    {
        this.vstoreId = vstoreId;
    }

    public String getSharePath()
    {
        return sharePath;
    }

    public void setSharePath(String sharePath)
    {
        this.sharePath = sharePath;
    }
}
