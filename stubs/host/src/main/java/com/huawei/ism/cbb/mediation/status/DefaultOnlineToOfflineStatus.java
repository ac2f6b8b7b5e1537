// Stands in for the host server's class of this name: the online/offline status machine of a device.
package com.huawei.ism.cbb.mediation.status;

import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

/**
 * Keeps the last status of a device, logs changes and sets it on the object given.
 */
public class DefaultOnlineToOfflineStatus implements Istatus {
    private static final Log LOGGER = LogFactory.getInstance(DefaultOnlineToOfflineStatus.class);

    private Integer lastStatus;

    @Override
    public synchronized void doAction(ManagedObject device, int status) {
        if (lastStatus == null || lastStatus != status) {
            LOGGER.info("Device %s status %s -> %s", device == null ? null : device.getUuid(), lastStatus, status);
        }
        lastStatus = status;
        if (device != null) {
            device.setStatus(status);
        }
    }

    /** The last status taken, or null. */
    public synchronized Integer getLastStatus() {
        return lastStatus;
    }
}
