/*
 * Stand-in for the host server's class StorageSnapshotManagerProxy: gives the snapshot manager of
 * an array (here every array is the in-memory StorageArray).
 */
package com.huawei.ism.drm.storage.manager.proxy;

import com.huawei.ism.drm.storage.manager.array.StorageArray;
import com.huawei.ism.drm.storage.manager.sdk.service.IStorageSnapshotManager;

/**
 * Snapshot managers by device.
 */
public final class StorageSnapshotManagerProxy
{
    private static final StorageSnapshotManagerProxy INSTANCE = new StorageSnapshotManagerProxy();

    private StorageSnapshotManagerProxy()
    {
    }

    public static StorageSnapshotManagerProxy getInstance()
    {
        return INSTANCE;
    }

    /**
     * Manager of a device.
     *
     * @param devSn device serial number
     * @return manager
     */
    public IStorageSnapshotManager getStorageSnapshotMgrByDevId(String devSn)
    {
        return StorageArray.getInstance();
    }
}
