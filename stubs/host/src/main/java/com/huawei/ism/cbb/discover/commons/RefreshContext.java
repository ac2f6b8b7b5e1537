// Stands in for the host server's class of this name: the context of refreshing (or polling) a stored device.
package com.huawei.ism.cbb.discover.commons;

import com.huawei.ism.cbb.discover.framework.AbstractContext;
import com.huawei.ism.cbb.discover.sdk.service.INeMgrProtocolExtendService;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;
import com.huawei.lego.core.sdk.common.ServiceLocator;

/**
 * Refresh context: "StorageDevice" = the device, "DiscoveryType" = "refresh" and
 * "NeMgrProtocolExtend" = its stored connection settings.
 */
public class RefreshContext extends AbstractContext {
    /** Context for the stored device. */
    public RefreshContext(ManagedObject device) {
        setAttribute("StorageDevice", device);
        setAttribute("DiscoveryType", "refresh");
        INeMgrProtocolExtendService service = ServiceLocator.getInstance().getService(INeMgrProtocolExtendService.class);
        if (device != null && device.getMoId() != null && service != null) {
            setAttribute("NeMgrProtocolExtend", service.findByMoId(device.getMoId()));
        }
    }
}
