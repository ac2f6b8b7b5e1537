// Stands in for the host server's class of this name: replication constants.
package com.huawei.ism.drm.constant;

/**
 * Replication constants.
 */
public final class ReplicationConstantDefine {
    private ReplicationConstantDefine() {
    }

    /** Kind of local copy task. */
    public enum LocalTaskType {
        /** Snapshot. */
        SNAPSHOT(1);

        private final int value;

        LocalTaskType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
