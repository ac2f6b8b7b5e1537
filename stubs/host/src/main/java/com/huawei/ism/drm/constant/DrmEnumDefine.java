// Stands in for the host server's class of this name: the DR enumerations.
package com.huawei.ism.drm.constant;

/**
 * DR enumerations (values as the host stand-in stores them).
 */
public final class DrmEnumDefine {
    private DrmEnumDefine() {
    }

    /** Application (protected object) type; 10 is a VM (the plug-in's SQL selects POTYPE = 10). */
    public enum APP_TYPE {
        /** Virtual machine. */
        VM(10);

        private final int value;

        APP_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Protected group status. */
    public enum PROTECT_GROUP_STATUS {
        /** Normal. */
        NORMAL(0),
        /** Locked by a running recovery. */
        LOCKED(1);

        private final int status;

        PROTECT_GROUP_STATUS(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /** Location of a protection copy: site A to B, site A to C. */
    public enum PROTECT_LOCATION {
        /** A to B. */
        PL_A_B(1),
        /** A to C. */
        PL_A_C(2);

        private final int value;

        PROTECT_LOCATION(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Result of a recovery step. */
    public enum RECOVERY_PLAN_EXECUTE_RESULT_E {
        /** Succeeded. */
        SUCCESS(0),
        /** Failed. */
        FAILED(1),
        /** Partly succeeded. */
        PART_SUCCESS(2),
        /** Not run / other. */
        OTHER(3);

        private final int value;

        RECOVERY_PLAN_EXECUTE_RESULT_E(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Kind of recovery run. */
    public enum RECOVERY_PLAN_EXECUTE_TYPE_E {
        /** Planned migration. */
        PLANED_MOTION(1),
        /** Disaster recovery. */
        DISASTER_RECOVERY(2),
        /** Test recovery. */
        DRILLING(3),
        /** Clean-up of a test recovery. */
        CLEAN_DRILLING(4),
        /** Reprotect. */
        REPROTECT(5),
        /** Snapshot rollback. */
        SNAPSHOT_ROLLBACK(6),
        /** Mount a replica. */
        MOUNT_REPLICA(7),
        /** Unmount a replica. */
        UMOUNT_REPLICA(8),
        /** VM rollback. */
        VM_ROLLBACK(12);

        private final int value;

        RECOVERY_PLAN_EXECUTE_TYPE_E(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The type of the value, or null. */
        public static RECOVERY_PLAN_EXECUTE_TYPE_E getType(int value) {
            for (RECOVERY_PLAN_EXECUTE_TYPE_E t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return null;
        }
    }

    /** Kind of recovery plan. */
    public enum RECOVERY_PLAN_TYPE_E {
        /** Recovery between two sites. */
        REMOTE(0),
        /** Recovery within the local site. */
        LOCAL(1);

        private final int value;

        RECOVERY_PLAN_TYPE_E(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Kind of storage resource. */
    public enum RESOURCE_TYPE_E {
        /** SAN LUN. */
        LUN(1),
        /** NAS file system. */
        NAS(2);

        private final int value;

        RESOURCE_TYPE_E(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
