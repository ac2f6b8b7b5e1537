/*
 * Alternate-target preparer for recovery from snapshot data. Its WWN update step reads the
 * "Target_Storage" resource list from the context and passes it unchanged to the snapshot
 * updater's update method. It does not query each LUN's WWN as the disaster recovery preparer
 * does.
 */
package com.huawei.ism.drm.vsphere.recovery.task.usedata;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.recovery.task.ISnapshotUpdater;
import com.huawei.ism.drm.vsphere.recovery.task.RecoveryAlternateTargetPreparer;

import java.util.List;

public class UseSnapshotDataPreparer
extends RecoveryAlternateTargetPreparer implements ISnapshotUpdater
{
    public UseSnapshotDataPreparer(BaseRecoveryProcessor processor)
    {
        super(processor);
    }
    
    @Override
    public void updateTargetStorageResourceWwn(RecoveryProcessorContext context)
    {
        List<StorageResource> storageResourceList = context.getObjects("Target_Storage", StorageResource.class);
        update(storageResourceList);
    }
}
