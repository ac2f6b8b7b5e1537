package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * File operation of a device change.
 *
 * <p>Java class for VirtualDeviceConfigSpecFileOperation simple type.
 */
@XmlType(name = "VirtualDeviceConfigSpecFileOperation")
@XmlEnum
public enum VirtualDeviceConfigSpecFileOperation {

    /**
     * Each XmlEnumValue string is the wire form and must equal the constructor argument, because
     * fromValue compares against the field.
     */
    @XmlEnumValue("create")
    CREATE("create"),
    @XmlEnumValue("destroy")
    DESTROY("destroy"),
    @XmlEnumValue("replace")
    REPLACE("replace");

    private final String value;

    VirtualDeviceConfigSpecFileOperation(String v) {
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
    public static VirtualDeviceConfigSpecFileOperation fromValue(String v) {
        // Linear scan with an exact, case-sensitive match. A null or unknown value falls through
        // to the exception.
        for (VirtualDeviceConfigSpecFileOperation c: VirtualDeviceConfigSpecFileOperation.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
