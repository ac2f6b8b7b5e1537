/*
 * Stand-in for the host server's interface IStorageFileSystemManager: file system shares of a storage array.
 */
package com.huawei.ism.drm.storage.manager.sdk.service;

import com.huawei.ism.drm.storage.sdk.model.NFSShare;

/**
 * File system shares of an array.
 */
public interface IStorageFileSystemManager
{
    /**
     * NFS share of a file system.
     *
     * @param devSn device serial number
     * @param fileSystemId file system id
     * @param vstoreId vStore id (may be null)
     * @return share or null
     */
    NFSShare getNFSShare(String devSn, String fileSystemId, String vstoreId);
}
