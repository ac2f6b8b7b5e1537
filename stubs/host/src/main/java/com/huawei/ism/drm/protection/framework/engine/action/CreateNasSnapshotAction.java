// Stands in for the host server's CreateNasSnapshotAction (snapshots the group's file systems).
package com.huawei.ism.drm.protection.framework.engine.action;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.RelicaStorageInfo;
import com.huawei.ism.drm.storage.manager.array.StorageArray;
import com.huawei.ism.drm.storage.sdk.model.Snapshot;

/**
 * Storage step: a snapshot of each file system the protect group uses, on its own array; the
 * group gets a local snapshot replica.
 */
public class CreateNasSnapshotAction extends AbstractStorageCopyAction {
    @Override
    protected int getReplicaType() {
        return ProtectGroupReplica.TYPE_LOCAL_SNAPSHOT;
    }

    @Override
    protected RelicaStorageInfo copy(ProtectObjectStorageInfo info, String name) {
        StorageArray array = StorageArray.getInstance();
        if (array.getFileSystem(info.getResourceProviderSN(), info.getResourceId()) == null) {
            setDetail("file system " + info.getResourceProviderSN() + "/" + info.getResourceId() + " not found");
            return null;
        }
        Snapshot snapshot = array.createSnapshot(info.getResourceProviderSN(), info.getResourceId(), name, null);
        return record(true, info, info.getResourceProviderSN(), snapshot.getSnapshotId());
    }
}
