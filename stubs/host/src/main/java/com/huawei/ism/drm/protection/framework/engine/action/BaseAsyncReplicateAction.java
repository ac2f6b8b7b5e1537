// Stands in for the host server's BaseAsyncReplicateAction (the async replication step).
package com.huawei.ism.drm.protection.framework.engine.action;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.RelicaStorageInfo;
import com.huawei.ism.drm.storage.manager.array.StorageArray;
import com.huawei.ism.drm.storage.sdk.model.ReplicationPair;

import java.util.Collections;
import java.util.List;

/**
 * Storage step: async replication of each LUN the protect group uses to the target LUN of its
 * replication pair (the array stand-in's copy is in step at once); the group gets a replication
 * replica whose copies are the target LUNs.
 */
public class BaseAsyncReplicateAction extends AbstractStorageCopyAction {
    @Override
    protected int getReplicaType() {
        return ProtectGroupReplica.TYPE_STORAGE_REPLICATION;
    }

    @Override
    protected RelicaStorageInfo copy(ProtectObjectStorageInfo info, String name) {
        List<ReplicationPair> pairs = StorageArray.getInstance().queryReplicationPairsByMasterLunId(
                info.getResourceProviderSN(), Collections.singletonList(info.getResourceId()), false, 0);
        if (pairs.isEmpty()) {
            setDetail("no replication pair for " + info.getResourceProviderSN() + "/" + info.getResourceId());
            return null;
        }
        ReplicationPair pair = pairs.get(0);
        return record(false, info, pair.getTgtDevSN(), pair.getTgtLunId());
    }
}
