// Stands in for the host server's class of this name: raises and clears alarms.
package com.huawei.ism.drm.base.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.nem.fault.sdk.model.FaultEnum;

/**
 * Active alarms kept in memory, keyed by alarm id and first parameter (the object of the alarm).
 */
public final class AlarmReporter {
    private static final Log LOGGER = LogFactory.getInstance(AlarmReporter.class);

    private static final Map<String, String> ACTIVE = new LinkedHashMap<>();

    private AlarmReporter() {
    }

    private static String key(long alarmId, String[] params) {
        return alarmId + "/" + (params == null || params.length == 0 ? "" : params[0]);
    }

    /** Raises an alarm on the resource. */
    public static synchronized void sendAlarm(long alarmId, String resourceId, String resourceType,
        FaultEnum.AlarmSeverity severity, String[] params) {
        String text = alarmId + " " + severity + " " + resourceType + ":" + resourceId + " " + Arrays.toString(params);
        ACTIVE.put(key(alarmId, params), text);
        LOGGER.warn("Alarm raised: " + text);
    }

    /** Clears the alarm raised with the same id and first parameter. */
    public static synchronized void restoreAlarm(long alarmId, String[] params) {
        if (ACTIVE.remove(key(alarmId, params)) != null) {
            LOGGER.info("Alarm cleared: " + alarmId + " " + Arrays.toString(params));
        }
    }

    /** The active alarms as text. */
    public static synchronized List<String> getActiveAlarms() {
        return new ArrayList<>(ACTIVE.values());
    }
}
