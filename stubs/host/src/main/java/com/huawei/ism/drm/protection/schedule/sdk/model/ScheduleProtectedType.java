// Stands in for the host server's ScheduleProtectedType (kinds of copies a schedule makes).
package com.huawei.ism.drm.protection.schedule.sdk.model;

/**
 * Kinds of copies a schedule or a replica stands for (the replica type numbers).
 */
public final class ScheduleProtectedType {
    private ScheduleProtectedType() {
    }

    /**
     * Whether a replica type and a schedule's protected type are the same kind.
     *
     * @param replicaType replica type
     * @param scheduleType schedule protected type
     * @return true when equal
     */
    public static boolean isSameType(int replicaType, int scheduleType) {
        return replicaType == scheduleType;
    }
}
