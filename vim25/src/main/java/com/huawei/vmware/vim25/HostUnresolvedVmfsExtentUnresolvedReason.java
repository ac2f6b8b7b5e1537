package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Why an extent is unresolved.
 *
 * <p>Java class for HostUnresolvedVmfsExtentUnresolvedReason simple type.
 */
@XmlType(name = "HostUnresolvedVmfsExtentUnresolvedReason")
@XmlEnum
public enum HostUnresolvedVmfsExtentUnresolvedReason {

    /**
     * The XmlEnumValue text and the constructor string must stay identical, or JAXB mapping and
     * fromValue disagree.
     */
    @XmlEnumValue("diskIdMismatch")
    DISK_ID_MISMATCH("diskIdMismatch"),
    @XmlEnumValue("uuidConflict")
    UUID_CONFLICT("uuidConflict");

    private final String value;

    HostUnresolvedVmfsExtentUnresolvedReason(String v) {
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
    public static HostUnresolvedVmfsExtentUnresolvedReason fromValue(String v) {
        for (HostUnresolvedVmfsExtentUnresolvedReason c: HostUnresolvedVmfsExtentUnresolvedReason.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null and unknown strings end here; the exception message is the input itself.
        throw new IllegalArgumentException(v);
    }

}
