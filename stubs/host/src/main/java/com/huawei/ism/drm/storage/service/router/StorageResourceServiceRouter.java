/*
 * Stand-in for the host server's class StorageResourceServiceRouter: storage look-ups routed to the
 * array of a device (here the in-memory StorageArray).
 */
package com.huawei.ism.drm.storage.service.router;

import com.huawei.ism.drm.storage.manager.array.StorageArray;
import com.huawei.ism.unistor.sdk.model.VstoreHyperMetroPair;

/**
 * Storage look-ups by device.
 */
public final class StorageResourceServiceRouter
{
    private static final StorageResourceServiceRouter INSTANCE = new StorageResourceServiceRouter();

    private StorageResourceServiceRouter()
    {
    }

    public static StorageResourceServiceRouter getInstance()
    {
        return INSTANCE;
    }

    /**
     * vStore pair of a vStore.
     *
     * @param devSn device serial number
     * @param vstoreId vStore id
     * @return pair or null
     */
    public VstoreHyperMetroPair getVstoreHyperMetroPairByVstoreId(String devSn, String vstoreId)
    {
        return StorageArray.getInstance().getVstorePair(devSn, vstoreId);
    }
}
