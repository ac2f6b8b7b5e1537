// Stands in for the host server's CreateSanSnapshotAction (snapshots the group's LUNs).
package com.huawei.ism.drm.protection.framework.engine.action;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.RelicaStorageInfo;
import com.huawei.ism.drm.storage.manager.array.StorageArray;
import com.huawei.ism.drm.storage.sdk.model.Snapshot;

/**
 * Storage step: a snapshot of each LUN the protect group uses, on its own array; the group gets a
 * local snapshot replica.
 */
public class CreateSanSnapshotAction extends AbstractStorageCopyAction {
    @Override
    protected int getReplicaType() {
        return ProtectGroupReplica.TYPE_LOCAL_SNAPSHOT;
    }

    /**
     * Name of the snapshot of a replica.
     *
     * @param replicaName replica name
     * @return snapshot name
     */
    protected String snapshotName(String replicaName) {
        return replicaName;
    }

    @Override
    protected RelicaStorageInfo copy(ProtectObjectStorageInfo info, String name) {
        StorageArray array = StorageArray.getInstance();
        if (array.getLunBySnAndLunId(info.getResourceProviderSN(), info.getResourceId()) == null) {
            setDetail("LUN " + info.getResourceProviderSN() + "/" + info.getResourceId() + " not found");
            return null;
        }
        Snapshot snapshot = array.createSnapshot(info.getResourceProviderSN(), info.getResourceId(),
                snapshotName(name), null);
        return record(true, info, info.getResourceProviderSN(), snapshot.getSnapshotId());
    }
}
