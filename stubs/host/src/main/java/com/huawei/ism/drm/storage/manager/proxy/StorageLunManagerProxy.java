/*
 * Stand-in for the host server's class StorageLunManagerProxy: gives the LUN manager of an array
 * (here every array is the in-memory StorageArray).
 */
package com.huawei.ism.drm.storage.manager.proxy;

import com.huawei.ism.drm.storage.manager.array.StorageArray;
import com.huawei.ism.drm.storage.manager.sdk.service.IStorageLunManager;

/**
 * LUN managers by device.
 */
public final class StorageLunManagerProxy
{
    private static final StorageLunManagerProxy INSTANCE = new StorageLunManagerProxy();

    private StorageLunManagerProxy()
    {
    }

    public static StorageLunManagerProxy getInstance()
    {
        return INSTANCE;
    }

    /**
     * Manager of a device.
     *
     * @param devSn device serial number
     * @return manager
     */
    public IStorageLunManager getStorageLunMgrByDevId(String devSn)
    {
        return StorageArray.getInstance();
    }

    /**
     * Manager of a device type.
     *
     * @param deviceType device type
     * @return manager
     */
    public IStorageLunManager getStorageLunMgrByDevType(String deviceType)
    {
        return StorageArray.getInstance();
    }
}
