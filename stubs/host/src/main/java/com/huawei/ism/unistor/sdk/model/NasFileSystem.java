/*
 * Stand-in for the host server's class NasFileSystem: a file system of a storage array (a storage
 * resource: device serial number and file system id).
 */
package com.huawei.ism.unistor.sdk.model;

import com.huawei.ism.base.sdk.model.StorageResource;

/**
 * A file system of a storage array.
 */
public class NasFileSystem extends StorageResource
{
    private static final long serialVersionUID = 1L;

    private String name;

    private String vstoreId;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getVstoreId()
    {
        return vstoreId;
    }

    public void setVstoreId(String vstoreId)
    {
        this.vstoreId = vstoreId;
    }
}
