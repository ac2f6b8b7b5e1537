/*
 * Stand-in for the host server's class RecoveryProcessUtil: helpers of the recovery framework
 * (grouped runners, LUN-to-host map keys, NAS check).
 */
package com.huawei.ism.drm.recovery.framework.util;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessConcurrentExecutor;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.storage.manager.array.StorageArray;
import com.huawei.ism.unistor.sdk.model.NasFileSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Recovery framework helpers.
 */
public final class RecoveryProcessUtil
{
    private static final String KEY_SEPARATOR = ":";

    private static final int LUN_ID_INDEX = 4;

    private RecoveryProcessUtil()
    {
    }

    /**
     * Runner that runs the groups one after the other (ascending key) and the processors of a group
     * at the same time.
     *
     * @param processorsWithPriority groups by priority
     * @param type execute type
     * @param stopOnFailure true: later groups are skipped after a group with a failed processor
     * @return runner
     */
    public static IProcessor createSerialExecutorWithConcurrentSubExecutor(
        Map<Integer, List<IProcessor>> processorsWithPriority, DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E type,
        final boolean stopOnFailure)
    {
        final List<RecoveryProcessConcurrentExecutor> groups = new ArrayList<RecoveryProcessConcurrentExecutor>();
        for (List<IProcessor> group : new TreeMap<Integer, List<IProcessor>>(processorsWithPriority).values())
        {
            groups.add(RecoveryProcessConcurrentExecutor.createProcessorExecutor(group, false));
        }
        return (RecoveryProcessorContext context) -> {
            for (RecoveryProcessConcurrentExecutor group : groups)
            {
                group.process(context);
                if (stopOnFailure && group.hasFailure())
                {
                    return;
                }
            }
        };
    }

    /**
     * Key of a target LUN in RecoveryTask's maps.
     *
     * @param storageId protected storage id
     * @param srcDevSn source device
     * @param srcLunId source LUN id
     * @param tgtDevSn target device
     * @param tgtLunId target LUN id
     * @return "storageId:srcDevSn:srcLunId:tgtDevSn:tgtLunId"
     */
    public static String generateLunAndHostMapKey(String storageId, String srcDevSn, String srcLunId,
        String tgtDevSn, String tgtLunId)
    {
        return String.join(KEY_SEPARATOR, storageId, srcDevSn, srcLunId, tgtDevSn, tgtLunId);
    }

    /**
     * Target LUN id of a key made by generateLunAndHostMapKey.
     *
     * @param key key
     * @return target LUN id
     */
    public static String getLunIdFromLunAndHostMapKey(String key)
    {
        return key.split(KEY_SEPARATOR)[LUN_ID_INDEX];
    }

    /**
     * vStore of a file system on a device.
     *
     * @param devSn device serial number
     * @param resourceId file system id
     * @return vStore id or null
     */
    public static String getVstoreIdByResourceId(String devSn, String resourceId)
    {
        NasFileSystem fs = StorageArray.getInstance().getFileSystem(devSn, resourceId);
        return fs == null ? null : fs.getVstoreId();
    }

    /**
     * Whether the protect group's objects use NAS file systems.
     *
     * @param pg protect group
     * @return true when one storage of the group is a NAS file system
     */
    public static boolean isProtectGroupUseNasFileSystem(ProtectGroup pg)
    {
        Integer nas = Integer.valueOf(DrmEnumDefine.RESOURCE_TYPE_E.NAS.getValue());
        for (ProtectObjectStorageInfo info : pg.distinctStorageInfo())
        {
            if (nas.equals(info.getResourceType()))
            {
                return true;
            }
        }
        return false;
    }
}
