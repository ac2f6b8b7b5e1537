/*
 * Stand-in for the host server's interface IStorageService: LUN and replication look-ups on the
 * storage arrays.
 */
package com.huawei.ism.drm.storage.sdk.service;

import com.huawei.ism.array.sdk.model.Lun;
import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.storage.sdk.model.ReplicationPair;

import java.util.List;

/**
 * LUN and replication look-ups.
 */
public interface IStorageService
{
    /**
     * LUN of a device by id.
     *
     * @param devSn device serial number
     * @param lunId LUN id
     * @return LUN or null
     */
    Lun getLunBySnAndLunId(String devSn, String lunId);

    /**
     * LUNs of a device by ids.
     *
     * @param devSn device serial number
     * @param lunIds LUN ids
     * @return LUNs found
     */
    List<Lun> getLunsByDeviceSnAndLunIds(String devSn, List<String> lunIds);

    /**
     * Storage resources (LUNs) with the given WWNs.
     *
     * @param wwns WWNs
     * @return resources found
     */
    List<StorageResource> getStorageResourceByWwn(String[] wwns);

    /**
     * Replication pairs of LUNs of a device.
     *
     * @param devSn device serial number
     * @param lunIds LUN ids
     * @param isSlave false: pairs where the LUNs are the source; true: where they are the target
     * @param resourceType resource type (LUN)
     * @return pairs
     */
    List<ReplicationPair> queryReplicationPairsByMasterLunId(String devSn, List<String> lunIds, boolean isSlave,
        int resourceType);
}
