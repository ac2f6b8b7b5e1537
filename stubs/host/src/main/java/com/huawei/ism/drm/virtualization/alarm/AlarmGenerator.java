// Stands in for the host server's AlarmGenerator (raises the virtualization alarms).
package com.huawei.ism.drm.virtualization.alarm;

import com.huawei.ism.drm.base.util.AlarmReporter;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.lego.nem.fault.sdk.model.FaultEnum;

import java.util.Set;
import java.util.TreeSet;

/**
 * Raises the alarms of virtualization protection.
 */
public final class AlarmGenerator {
    /** alarm id: protect objects were removed from a protect group (their VMs are gone) */
    public static final long PROTECT_OBJECT_REMOVED_ALARM_ID = 52625433L;

    private AlarmGenerator() {
    }

    /**
     * Raises the alarm that protect objects were removed from a protect group.
     *
     * @param pgUuid protect group uuid
     * @param pgName protect group name
     * @param removed the removed protect objects
     */
    public static void sendProtectObjectRemoveAlarm(String pgUuid, String pgName, Set<ProtectObject> removed) {
        Set<String> names = new TreeSet<>();
        for (ProtectObject po : removed) {
            names.add(po.getName());
        }
        AlarmReporter.sendAlarm(PROTECT_OBJECT_REMOVED_ALARM_ID, pgUuid, FaultEnum.AlarmResourceType.DRMOBJECT.getValue(),
                FaultEnum.AlarmSeverity.MAJOR, new String[] {pgUuid, pgName, names.toString()});
    }
}
