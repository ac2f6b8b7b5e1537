/*
 * Shared default method that turns native LUN creation sub-processors into StorageResource entries
 * and stores them in the context under "Target_Storage". Processors of other types are logged at
 * debug level and skipped.
 */
package com.huawei.ism.drm.vsphere.recovery.task.usedata;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.storage.recovery.process.CreateNativeLunSubProcessor;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public interface INativeRecoveryTargetLunBuilder
{
    /**
     * Interface fields are implicitly public static final, so every implementer shares this one
     * logger.
     */
    Log logger = LogFactory.getInstance(INativeRecoveryTargetLunBuilder.class);
    
    default void buildStorageResource(RecoveryProcessorContext context, Collection<RecoveryProcessor> subTasks)
    {
        List<StorageResource> storageResourceList = new ArrayList<>();
        // A null or empty input still stores an empty list, so readers of "Target_Storage" get a
        // list; with three sub-tasks of which two create LUNs, the stored list has two entries.
        if (null != subTasks && !subTasks.isEmpty())
        {
            for (RecoveryProcessor processor : subTasks)
            {
                if (!(processor instanceof CreateNativeLunSubProcessor))
                {
                    logger.debug("Processor is %s ", new Object[] {processor.getClass().getName()});
                }
                else
                {
                    CreateNativeLunSubProcessor task = (CreateNativeLunSubProcessor) processor;
                    // Entries follow the collection's iteration order, one per LUN creation
                    // sub-processor.
                    StorageResource storageResource = new StorageResource(task.getDeviceId(), task.getDstLunId(), task.getDstLunWwn());
                    storageResourceList.add(storageResource);
                }
            }
            context.setAttribute("Target_Storage", storageResourceList);
        }
        else
        {
            logger.info("No Native backup resources to clean up");
            context.setAttribute("Target_Storage", storageResourceList);
        }
    }
}
