// Stands in for the host server's interface of this name: a device status machine.
package com.huawei.ism.cbb.mediation.status;

import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

/**
 * Status machine of one device.
 */
public interface Istatus {
    /** Takes a newly seen status of the device. */
    void doAction(ManagedObject device, int status);
}
