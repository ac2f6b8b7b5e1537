package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Shares level.
 *
 * <p>Java class for SharesLevel simple type.
 */
@XmlType(name = "SharesLevel")
@XmlEnum
public enum SharesLevel {

    @XmlEnumValue("low")
    LOW("low"),
    @XmlEnumValue("normal")
    NORMAL("normal"),
    @XmlEnumValue("high")
    HIGH("high"),
    @XmlEnumValue("custom")
    CUSTOM("custom");

    private final String value;

    SharesLevel(String v) {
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
    public static SharesLevel fromValue(String v) {
        for (SharesLevel c: SharesLevel.values()) {
            // Exact, case-sensitive match on the XML text; null matches nothing, since equals on a
            // non-null value returns false.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unknown text or null throws with the input as message; "Low" fails, for example.
        throw new IllegalArgumentException(v);
    }

}
