// Stands in for the host server's class of this name: holds pollers and runs them on demand.
package com.huawei.ism.cbb.discover.poll;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pollers by device uuid with their intervals (seconds); a poller runs when asked, not on a timer.
 */
public class PollController {
    private final Map<String, DevicePoller> pollers = new ConcurrentHashMap<>();

    private final Map<String, int[]> intervals = new ConcurrentHashMap<>();

    /** Adds (or replaces) the poller of a device. */
    public void addPoller(DevicePoller poller) {
        pollers.put(poller.getUuid(), poller);
    }

    /** Adds (or replaces) the poller of a device with its interval and its slow interval. */
    public void addPoller(DevicePoller poller, int interval, int slowInterval) {
        addPoller(poller);
        intervals.put(poller.getUuid(), new int[] {interval, slowInterval});
    }

    /** Removes the poller of a device. */
    public void removePoller(String uuid) {
        pollers.remove(uuid);
        intervals.remove(uuid);
    }

    /** The poller of a device, or null. */
    public DevicePoller getPoller(String uuid) {
        return pollers.get(uuid);
    }

    /** The intervals given for a device, or null. */
    public int[] getIntervals(String uuid) {
        int[] v = intervals.get(uuid);
        return v == null ? null : v.clone();
    }

    /** Runs the poller of the device once; false when there is none or it could not run. */
    public boolean pollOnce(String uuid) {
        DevicePoller poller = pollers.get(uuid);
        return poller != null && poller.poll();
    }

    /** Runs every poller once and returns the uuids that ran. */
    public List<String> pollAllOnce() {
        List<String> ran = new ArrayList<>();
        for (DevicePoller poller : pollers.values()) {
            if (poller.poll()) {
                ran.add(poller.getUuid());
            }
        }
        return ran;
    }
}
