// Stands in for the host server's class of this name: polls one stored device with a template.
package com.huawei.ism.cbb.discover.poll;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.cbb.discover.commons.RefreshContext;
import com.huawei.ism.cbb.discover.framework.CommonTemplate;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

/**
 * Poller of one device (by uuid): a run loads the device and passes a RefreshContext through the
 * template.
 */
public class DevicePoller {
    private final String uuid;

    private final String deviceType;

    private final CommonTemplate template;

    /** Poller of the device with the template. */
    public DevicePoller(String uuid, String deviceType, CommonTemplate template) {
        this.uuid = uuid;
        this.deviceType = deviceType;
        this.template = template;
    }

    public String getUuid() {
        return uuid;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /** Runs the template once; false when the device or the template is missing. */
    public boolean poll() {
        ManagedObject device = CommonDAOLocator.getMoDao().getMoByUuid(uuid, true);
        if (device == null || template == null) {
            return false;
        }
        template.process(new RefreshContext(device));
        return true;
    }
}
