package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Overall status of a managed entity.
 *
 * <p>Java class for ManagedEntityStatus simple type.
 */
@XmlType(name = "ManagedEntityStatus")
@XmlEnum
public enum ManagedEntityStatus {

    @XmlEnumValue("gray")
    GRAY("gray"),
    @XmlEnumValue("green")
    GREEN("green"),
    @XmlEnumValue("yellow")
    YELLOW("yellow"),
    @XmlEnumValue("red")
    RED("red");

    private final String value;

    ManagedEntityStatus(String v) {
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
    public static ManagedEntityStatus fromValue(String v) {
        // Exact, case-sensitive match on the XML value: "green" gives GREEN, but "Green" does not.
        for (ManagedEntityStatus c: ManagedEntityStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached for unknown values and for null. Null gives an exception with a null message.
        throw new IllegalArgumentException(v);
    }

}
