// Stands in for the host server's ProtectionTask (one run of a protection schedule).
package com.huawei.ism.drm.protection.task.sdk.model;

import com.huawei.ism.drm.protection.schedule.sdk.model.Schedule;

/**
 * One run of protection for a protect group, started by a schedule.
 */
public class ProtectionTask {
    private final Schedule schedule;

    /**
     * Creates a task.
     *
     * @param schedule the schedule that started it
     */
    public ProtectionTask(Schedule schedule) {
        this.schedule = schedule;
    }

    public Schedule getSchedule() {
        return schedule;
    }
}
