// Stands in for the host server's class of this name: alarm enumerations.
package com.huawei.lego.nem.fault.sdk.model;

/**
 * Alarm enumerations.
 */
public final class FaultEnum {
    private FaultEnum() {
    }

    /** Kind of object an alarm is about. */
    public enum AlarmResourceType {
        /** A DR object (protected group, plan ...). */
        DRMOBJECT("DRMObject");

        private final String value;

        AlarmResourceType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Alarm severity, numbered 1 (critical) to 4 (warning). */
    public enum AlarmSeverity {
        /** Critical. */
        CRITICAL(1),
        /** Major. */
        MAJOR(2),
        /** Minor. */
        MINOR(3),
        /** Warning. */
        WARNING(4);

        private final int value;

        AlarmSeverity(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The severity of the number, or null. */
        public static AlarmSeverity getSeverity(int value) {
            for (AlarmSeverity s : values()) {
                if (s.value == value) {
                    return s;
                }
            }
            return null;
        }
    }
}
