/*
 * Stand-in for the host server's interface IRecoveryResourceService: storage look-ups for recovery.
 */
package com.huawei.ism.drm.drp.sdk.service;

import com.huawei.ism.array.sdk.model.Lun;

/**
 * Storage look-ups during recovery.
 */
public interface IRecoveryResourceService
{
    /**
     * Device type of a storage device.
     *
     * @param deviceId device serial number
     * @return device type or null
     */
    String getStorageType(String deviceId);

    /**
     * LUN of a target device.
     *
     * @param deviceId device serial number
     * @param lunId LUN id
     * @return LUN or null
     */
    Lun getTargetLunById(String deviceId, String lunId);
}
