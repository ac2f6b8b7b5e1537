/*
 * Refreshes target storage identifiers for disaster recovery. It takes each resource in the
 * context's "Target_Storage" list whose type is LUN. It queries that LUN through the LUN manager
 * chosen by the device serial and stores the LUN's WWN as the resource identifier. Resources of
 * other types keep their current identifier.
 */
package com.huawei.ism.drm.vsphere.recovery.task.disaster;

import com.huawei.ism.array.sdk.model.Lun;
import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.storage.manager.proxy.StorageLunManagerProxy;
import com.huawei.ism.drm.storage.manager.sdk.service.IStorageLunManager;
import com.huawei.ism.drm.vsphere.recovery.task.RecoveryAlternateTargetPreparer;

import java.util.List;

public class DisasterRecoveryPreparer extends RecoveryAlternateTargetPreparer
{
    public DisasterRecoveryPreparer(BaseRecoveryProcessor processor)
    {
        super(processor);
    }
    
    @Override
    public void updateTargetStorageResourceWwn(RecoveryProcessorContext context)
    {
        List<StorageResource> storageResourceList = context.getObjects("Target_Storage", StorageResource.class);
        storageResourceList.forEach(storageResource -> {
            // The resource type is unboxed with intValue, so a null type throws
            // NullPointerException.
            if (DrmEnumDefine.RESOURCE_TYPE_E.LUN.getValue() == storageResource.getResourceType().intValue()) {
                String deviceSn = storageResource.getDevSn();
                StorageLunManagerProxy proxy = StorageLunManagerProxy.getInstance();
                // The device serial both selects the manager and serves as the device argument of
                // the LUN query.
                IStorageLunManager manager = proxy.getStorageLunMgrByDevId(deviceSn);
                Lun lun = manager.getLunById(deviceSn, storageResource.getResourceId());
                storageResource.setResourceIndentifier(lun.getWwn());
            }
        });
    }
}
