/*
 * Stand-in for the host server's class StorageFileSystemManagerProxy: gives the file system manager
 * of an array (here every array is the in-memory StorageArray).
 */
package com.huawei.ism.drm.storage.manager.proxy;

import com.huawei.ism.drm.storage.manager.array.StorageArray;
import com.huawei.ism.drm.storage.manager.sdk.service.IStorageFileSystemManager;

/**
 * File system managers by device.
 */
public final class StorageFileSystemManagerProxy
{
    private static final StorageFileSystemManagerProxy INSTANCE = new StorageFileSystemManagerProxy();

    private StorageFileSystemManagerProxy()
    {
    }

    public static StorageFileSystemManagerProxy getInstance()
    {
        return INSTANCE;
    }

    /**
     * Manager of a device.
     *
     * @param devSn device serial number
     * @return manager
     */
    public IStorageFileSystemManager getStorageFileSystemManager(String devSn)
    {
        return StorageArray.getInstance();
    }
}
