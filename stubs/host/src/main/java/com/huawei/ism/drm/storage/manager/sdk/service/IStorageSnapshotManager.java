/*
 * Stand-in for the host server's interface IStorageSnapshotManager: snapshot look-ups of a storage array.
 */
package com.huawei.ism.drm.storage.manager.sdk.service;

import com.huawei.ism.drm.storage.sdk.model.Snapshot;

import java.util.List;

/**
 * Snapshot look-ups of an array.
 */
public interface IStorageSnapshotManager
{
    /**
     * Snapshots of a device matching the set fields of the condition (id, LUN id, name).
     *
     * @param devSn device serial number
     * @param condition condition
     * @return snapshots
     */
    List<Snapshot> getSnapshot(String devSn, Snapshot condition);
}
