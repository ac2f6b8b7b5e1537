// Stands in for the host server's interface of this name: the stored management protocol settings of devices.
package com.huawei.ism.cbb.base.sdk.service;

import com.huawei.ism.base.sdk.model.NeMgrProtocolExtend;

/**
 * Management protocol settings by device moId.
 */
public interface IManagementProtocolService {
    /** The settings of the device, or null. */
    NeMgrProtocolExtend findByMoId(long moId);

    /** Stores changed settings. */
    void update(NeMgrProtocolExtend extend);
}
