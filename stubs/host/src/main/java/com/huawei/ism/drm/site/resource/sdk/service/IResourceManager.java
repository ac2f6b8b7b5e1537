// Stands in for the host server's interface of this name: a device type's management connection editor (a plug-in implements it).
package com.huawei.ism.drm.site.resource.sdk.service;

import com.huawei.ism.base.sdk.model.NeMgrProtocolExtend;

/**
 * Checks and changes the stored connection settings of a device type's resources.
 */
public interface IResourceManager {
    /** The stored settings of the device with the moId. */
    NeMgrProtocolExtend getMgrProtocol(Long moId);

    /** Checks new settings; throws LegoCheckedException when they are wrong. */
    void validate(NeMgrProtocolExtend extend);

    /** Stores new settings. */
    void updateMgrProtocol(NeMgrProtocolExtend extend);

    /** The device type handled. */
    String getResourceType();
}
