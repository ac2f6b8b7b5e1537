/*
 * Stand-in for the host server's interface IStorageLunManager: LUN operations of a storage array.
 */
package com.huawei.ism.drm.storage.manager.sdk.service;

import com.huawei.ism.array.sdk.model.Lun;

/**
 * LUN operations of an array.
 */
public interface IStorageLunManager
{
    /**
     * LUN by id.
     *
     * @param devSn device serial number
     * @param lunId LUN id
     * @return LUN or null
     */
    Lun getLunById(String devSn, String lunId);

    /**
     * Whether the LUN is mapped to a host.
     *
     * @param devSn device serial number
     * @param lunId LUN id
     * @return true when mapped
     */
    boolean isLunMapped(String devSn, String lunId);
}
