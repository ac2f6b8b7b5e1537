package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Device change operation.
 *
 * <p>Java class for VirtualDeviceConfigSpecOperation simple type.
 */
@XmlType(name = "VirtualDeviceConfigSpecOperation")
@XmlEnum
public enum VirtualDeviceConfigSpecOperation {

    /**
     * Each XmlEnumValue string is the wire form and must equal the constructor argument, because
     * fromValue compares against the field.
     */
    @XmlEnumValue("add")
    ADD("add"),
    @XmlEnumValue("remove")
    REMOVE("remove"),
    @XmlEnumValue("edit")
    EDIT("edit");

    private final String value;

    VirtualDeviceConfigSpecOperation(String v) {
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
    public static VirtualDeviceConfigSpecOperation fromValue(String v) {
        // Exact, case-sensitive match. A null or unknown value, such as "Add", throws
        // IllegalArgumentException.
        for (VirtualDeviceConfigSpecOperation c: VirtualDeviceConfigSpecOperation.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
