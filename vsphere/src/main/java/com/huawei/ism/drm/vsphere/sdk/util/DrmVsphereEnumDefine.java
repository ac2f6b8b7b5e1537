package com.huawei.ism.drm.vsphere.sdk.util;

import java.util.Optional;

/**
 * Enumerations of the vSphere plug-in: guest and health states, disk kinds, RDM operations and
 * migration types.
 */
public final class DrmVsphereEnumDefine {

    /**
     * This class holds only nested enums and is never instantiated.
     */
    private DrmVsphereEnumDefine() {
    }

    /**
     * Guest OS state of a VM, stored as its value.
     */
    public enum VSPHERE_GUEST_STATUS_E {
        /**
         * The numbers are what gets stored, so renumbering changes the meaning of stored states.
         */
        RUNNING(0), SHUTTINGDOWN(1), RESETTING(2), STANDBY(3), NOTRUNNING(4), UNKNOWN(5);

        private final int value;

        VSPHERE_GUEST_STATUS_E(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * The state with this value, or null when none has it.
         */
        public static VSPHERE_GUEST_STATUS_E getType(Integer value) {
            // A null value matches nothing and yields null rather than an exception.
            for (VSPHERE_GUEST_STATUS_E type : values()) {
                if (null != value && type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Health colour of a managed entity.
     */
    public enum VSPHERE_MANAGEDENTITY_STATUS_E {
        GREEN(0), YELLOW(1), RED(2), GRAY(3);

        private final int value;

        VSPHERE_MANAGEDENTITY_STATUS_E(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Kind of a VM disk: on a VMFS datastore, a physical or virtual mode RDM, or other.
     */
    public enum VSPHERE_VIRTUALDISK_TYPE_E {
        /**
         * Values 1 and 2 are the RDM kinds that VsphereVirtualMachine.containRdmDisk looks for.
         */
        VMFS(0), PHYSICALRDM(1), VIRTUALRDM(2), UNSUPPORTED(3);

        private final int value;

        VSPHERE_VIRTUALDISK_TYPE_E(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * The kind with this value; UNSUPPORTED for any other value.
         */
        public static VSPHERE_VIRTUALDISK_TYPE_E getType(Integer value) {
            for (VSPHERE_VIRTUALDISK_TYPE_E type : values()) {
                if (null != value && type.value == value) {
                    return type;
                }
            }
            // Unknown values and null map to UNSUPPORTED rather than null, unlike the guest status
            // lookup.
            return UNSUPPORTED;
        }
    }

    /**
     * Adding or removing RDM disks on a VM.
     */
    public enum VSPHERE_RDM_OPERATE_TYPE_E {
        /**
         * Add is in mixed case while REMOVE is upper case. name() returns them exactly as written,
         * so string matches must use these spellings.
         */
        Add, REMOVE
    }

    /**
     * Sharing mode of an RDM disk, as vSphere names it.
     */
    public enum VSPHERE_RDM_SHARE_TYPE_E {
        /**
         * The string value is what gets passed as the sharing mode; it differs from the constant's
         * name.
         */
        MULTI_SHARE("sharingMultiWriter");

        private final String value;

        VSPHERE_RDM_SHARE_TYPE_E(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Kind of a VM migration, given as the number in the "migrationtype" property.
     */
    public enum VsphereMigrationTypeE {
        STORAGE_ONLY(1);

        private final int value;

        VsphereMigrationTypeE(int value) {
            this.value = value;
        }

        /**
         * The type with this value, empty when none has it.
         */
        public static Optional<VsphereMigrationTypeE> getMigrationType(Integer value) {
            // A null value matches no type and gives Optional.empty().
            for (VsphereMigrationTypeE type : values()) {
                if (null != value && type.value == value) {
                    return Optional.of(type);
                }
            }
            return Optional.empty();
        }
    }
}
