// Stands in for the host server's interface of this name: the stored connection settings of discovered devices.
package com.huawei.ism.cbb.discover.sdk.service;

import com.huawei.ism.base.sdk.model.NeMgrProtocolExtend;

/**
 * Connection settings of devices by moId or device uuid.
 */
public interface INeMgrProtocolExtendService {
    /** The settings of the device, or null. */
    NeMgrProtocolExtend findByMoId(long moId);

    /** The settings of the device with this uuid, or null. */
    NeMgrProtocolExtend findByUuid(String uuid);

    /** Stores new settings. */
    void save(NeMgrProtocolExtend extend);

    /** Stores changed settings. */
    void update(NeMgrProtocolExtend extend);
}
