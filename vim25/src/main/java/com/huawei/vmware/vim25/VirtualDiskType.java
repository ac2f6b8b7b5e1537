/*
 * Maps each virtual disk type to the exact text it has in XML: value() gives a constant's text,
 * and fromValue() finds the constant for a text.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Type of a virtual disk.
 *
 * <p>Java class for VirtualDiskType simple type.
 */
@XmlType(name = "VirtualDiskType")
@XmlEnum
public enum VirtualDiskType {

    @XmlEnumValue("preallocated")
    PREALLOCATED("preallocated"),
    @XmlEnumValue("thin")
    THIN("thin"),
    @XmlEnumValue("seSparse")
    SE_SPARSE("seSparse"),
    @XmlEnumValue("rdm")
    RDM("rdm"),
    @XmlEnumValue("rdmp")
    RDMP("rdmp"),
    @XmlEnumValue("raw")
    RAW("raw"),
    @XmlEnumValue("delta")
    DELTA("delta"),
    @XmlEnumValue("sparse2Gb")
    SPARSE_2_GB("sparse2Gb"),
    @XmlEnumValue("thick")
    THICK("thick"),
    @XmlEnumValue("eagerZeroedThick")
    EAGER_ZEROED_THICK("eagerZeroedThick"),
    @XmlEnumValue("sparseMonolithic")
    SPARSE_MONOLITHIC("sparseMonolithic"),
    @XmlEnumValue("flatMonolithic")
    FLAT_MONOLITHIC("flatMonolithic");

    private final String value;

    VirtualDiskType(String v) {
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
    public static VirtualDiskType fromValue(String v) {
        // Scans the constants in declaration order with case-sensitive matching, so "Thin" matches
        // nothing; a null v also matches nothing.
        for (VirtualDiskType c: VirtualDiskType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unknown or null input throws, with the input as the message, instead of returning null.
        throw new IllegalArgumentException(v);
    }

}
