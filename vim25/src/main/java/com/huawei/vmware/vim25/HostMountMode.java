package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Access mode of a mount.
 *
 * <p>Java class for HostMountMode simple type.
 */
@XmlType(name = "HostMountMode")
@XmlEnum
public enum HostMountMode {

    /**
     * JAXB maps by the XmlEnumValue text, while value() and fromValue use the constructor string,
     * so the two must match.
     */
    @XmlEnumValue("readWrite")
    READ_WRITE("readWrite"),
    @XmlEnumValue("readOnly")
    READ_ONLY("readOnly");

    private final String value;

    HostMountMode(String v) {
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
    public static HostMountMode fromValue(String v) {
        for (HostMountMode c: HostMountMode.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null or unknown input ends here; matching is case-sensitive.
        throw new IllegalArgumentException(v);
    }

}
