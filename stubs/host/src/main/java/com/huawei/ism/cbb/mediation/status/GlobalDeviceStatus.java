// Stands in for the host server's class of this name: the status machines of all devices.
package com.huawei.ism.cbb.mediation.status;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Status machine per device uuid and machine class.
 */
public final class GlobalDeviceStatus {
    private static final Map<String, Istatus> STATUS = new ConcurrentHashMap<>();

    private GlobalDeviceStatus() {
    }

    /** The status machine of the device (made on first use). */
    public static Istatus getStatus(String uuid, Class<? extends Istatus> type) {
        return STATUS.computeIfAbsent(type.getName() + "/" + uuid, k -> {
            try {
                return type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
