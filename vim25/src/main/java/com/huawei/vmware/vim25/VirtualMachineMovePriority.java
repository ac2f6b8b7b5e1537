package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Priority of a migration.
 *
 * <p>Java class for VirtualMachineMovePriority simple type.
 */
@XmlType(name = "VirtualMachineMovePriority")
@XmlEnum
public enum VirtualMachineMovePriority {

    /**
     * The wire strings are lowPriority, highPriority and defaultPriority, not the constant names.
     * Keep the annotation and the constructor argument identical.
     */
    @XmlEnumValue("lowPriority")
    LOW_PRIORITY("lowPriority"),
    @XmlEnumValue("highPriority")
    HIGH_PRIORITY("highPriority"),
    @XmlEnumValue("defaultPriority")
    DEFAULT_PRIORITY("defaultPriority");

    private final String value;

    VirtualMachineMovePriority(String v) {
        value = v;
    }

    /**
     * Gets the XML value of this constant.
     */
    public String value() {
        return value;
    }

    /**
     * Gets the constant of an XML value.
     */
    public static VirtualMachineMovePriority fromValue(String v) {
        // Unknown strings and null throw IllegalArgumentException.
        for (VirtualMachineMovePriority c: VirtualMachineMovePriority.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
