// Stands in for the host server's class of this name: checks that one stored device answers.
package com.huawei.ism.cbb.discover.poll;

import com.huawei.ism.cbb.discover.framework.CommonTemplate;

/**
 * Ping poller of one device: runs the ping template like a {@link DevicePoller}.
 */
public class PingPoller extends DevicePoller {
    /** Ping poller of the device with the template. */
    public PingPoller(String uuid, String deviceType, CommonTemplate template) {
        super(uuid, deviceType, template);
    }
}
