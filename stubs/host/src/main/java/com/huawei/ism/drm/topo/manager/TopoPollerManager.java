// Host stand-in: the host's topology poller manager (bean "topoPollerManager").
package com.huawei.ism.drm.topo.manager;

import com.huawei.ism.drm.topo.sdk.poll.ITopoPoller;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the topology pollers bound to it by type and runs them.
 */
public class TopoPollerManager {
    private final Map<String, ITopoPoller> pollers = new ConcurrentHashMap<>();

    /**
     * Binds a poller under the "type" of its properties.
     *
     * @param bean the poller
     * @param properties binding properties (key "type")
     */
    public void onBind(Object bean, Map<String, String> properties) {
        pollers.put(properties.get("type"), (ITopoPoller) bean);
    }

    /**
     * Polls one resource with the poller of a type.
     *
     * @param type poller type (e.g. "topoPoller-vsphere")
     * @param sn resource serial number
     */
    public void poll(String type, String sn) {
        ITopoPoller poller = pollers.get(type);
        if (poller == null) {
            throw new LegoCheckedException("no topology poller of type " + type);
        }
        poller.pollResource(sn);
    }
}
