package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Sharing mode of a virtual disk.
 *
 * <p>Java class for VirtualDiskSharing simple type.
 */
@XmlType(name = "VirtualDiskSharing")
@XmlEnum
public enum VirtualDiskSharing {

    /**
     * The XmlEnumValue strings are the wire values and must match the constructor arguments.
     */
    @XmlEnumValue("sharingNone")
    SHARING_NONE("sharingNone"),
    @XmlEnumValue("sharingMultiWriter")
    SHARING_MULTI_WRITER("sharingMultiWriter");

    private final String value;

    VirtualDiskSharing(String v) {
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
    public static VirtualDiskSharing fromValue(String v) {
        // Exact, case-sensitive match. A null or unknown value throws IllegalArgumentException.
        for (VirtualDiskSharing c: VirtualDiskSharing.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
