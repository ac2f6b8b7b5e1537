/*
 * Mixin interface whose default update rewrites each storage resource's identifier with the WWN of
 * the array snapshot whose id equals the resource id. Each resource's device serial selects both
 * the snapshot manager and the query. A null or empty list does nothing. A resource whose snapshot
 * cannot be found aborts the loop with an exception, and resources earlier in the list keep their
 * new WWN.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.storage.manager.proxy.StorageSnapshotManagerProxy;
import com.huawei.ism.drm.storage.manager.sdk.service.IStorageSnapshotManager;
import com.huawei.ism.drm.storage.sdk.model.Snapshot;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.List;

public interface ISnapshotUpdater {

    Log logger = LogFactory.getInstance(ISnapshotUpdater.class);

    /**
     * 根据快照id更新存储资源的唯一标识
     *
     * @param storageResourceList 存储资源列表
     */
    default void update(List<StorageResource> storageResourceList) {
        if (null == storageResourceList || storageResourceList.isEmpty()) {
            logger.info("Storage resource is null, No resources to update");
            return;
        }

        for (StorageResource storageResource : storageResourceList) {
            String deviceSn = storageResource.getDevSn();
            StorageSnapshotManagerProxy proxy = StorageSnapshotManagerProxy.getInstance();
            IStorageSnapshotManager manager = proxy.getStorageSnapshotMgrByDevId(deviceSn);
            Snapshot snapshot = new Snapshot();
            snapshot.setSnapshotId(storageResource.getResourceId());
            List<Snapshot> snapshots = manager.getSnapshot(deviceSn, snapshot);

            if (null == snapshots || snapshots.isEmpty()) {
                logger.error("Update snapshot wwn failed, because cannot get snapshot by deviceSn[%s] and "
                        + "snapshot Id[%s]", deviceSn, snapshot.getSnapshotId());
                throw new LegoCheckedException(1073947393L);
            }

            // If several snapshots match, the WWN of the first one returned is used.
            storageResource.setResourceIndentifier(snapshots.stream().findFirst().get().getWwn());
        }
    }
}
