package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Automation level of the resource scheduler.
 *
 * <p>Java class for DrsBehavior simple type.
 */
@XmlType(name = "DrsBehavior")
@XmlEnum
public enum DrsBehavior {

    /**
     * The XmlEnumValue text is the wire form and differs from the constant name, for example
     * PARTIALLY_AUTOMATED and "partiallyAutomated".
     */
    @XmlEnumValue("manual")
    MANUAL("manual"),
    @XmlEnumValue("partiallyAutomated")
    PARTIALLY_AUTOMATED("partiallyAutomated"),
    @XmlEnumValue("fullyAutomated")
    FULLY_AUTOMATED("fullyAutomated");

    private final String value;

    DrsBehavior(String v) {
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
    public static DrsBehavior fromValue(String v) {
        for (DrsBehavior c: DrsBehavior.values()) {
            // This is an exact, case-sensitive match. A null or unknown value reaches the
            // exception.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
