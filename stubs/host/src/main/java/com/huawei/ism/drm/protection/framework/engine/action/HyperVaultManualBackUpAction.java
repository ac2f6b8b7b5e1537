// Stands in for the host server's HyperVaultManualBackUpAction (backs the group's LUNs up to the backup array).
package com.huawei.ism.drm.protection.framework.engine.action;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.RelicaStorageInfo;
import com.huawei.ism.drm.storage.manager.array.StorageArray;
import com.huawei.ism.drm.storage.sdk.model.ReplicationPair;
import com.huawei.ism.drm.storage.sdk.model.Snapshot;

import java.util.Collections;
import java.util.List;

/**
 * Storage step: a HyperVault backup of each resource the protect group uses: a snapshot of the
 * resource's copy on the backup array (the target of its pair); the group gets a backup replica.
 */
public class HyperVaultManualBackUpAction extends AbstractStorageCopyAction {
    @Override
    protected int getReplicaType() {
        return ProtectGroupReplica.TYPE_BACKUP;
    }

    @Override
    protected RelicaStorageInfo copy(ProtectObjectStorageInfo info, String name) {
        StorageArray array = StorageArray.getInstance();
        List<ReplicationPair> pairs = array.queryReplicationPairsByMasterLunId(info.getResourceProviderSN(),
                Collections.singletonList(info.getResourceId()), false, 0);
        if (pairs.isEmpty()) {
            setDetail("no backup pair for " + info.getResourceProviderSN() + "/" + info.getResourceId());
            return null;
        }
        ReplicationPair pair = pairs.get(0);
        Snapshot snapshot = array.createSnapshot(pair.getTgtDevSN(), pair.getTgtLunId(), "HyperVault_" + name, null);
        return record(false, info, pair.getTgtDevSN(), snapshot.getSnapshotId());
    }
}
