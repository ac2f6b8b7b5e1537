package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Adapter type of a virtual disk.
 *
 * <p>Java class for VirtualDiskAdapterType simple type.
 */
@XmlType(name = "VirtualDiskAdapterType")
@XmlEnum
public enum VirtualDiskAdapterType {

    /**
     * The XmlEnumValue strings are the wire values and must match the constructor arguments.
     */
    @XmlEnumValue("ide")
    IDE("ide"),
    @XmlEnumValue("busLogic")
    BUS_LOGIC("busLogic"),
    @XmlEnumValue("lsiLogic")
    LSI_LOGIC("lsiLogic");

    private final String value;

    VirtualDiskAdapterType(String v) {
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
    public static VirtualDiskAdapterType fromValue(String v) {
        // Exact, case-sensitive match, so "IDE" or null throws IllegalArgumentException.
        for (VirtualDiskAdapterType c: VirtualDiskAdapterType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
