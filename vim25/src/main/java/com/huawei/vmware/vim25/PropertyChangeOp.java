package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Kind of a property change.
 *
 * <p>Java class for PropertyChangeOp simple type.
 */
@XmlType(name = "PropertyChangeOp")
@XmlEnum
public enum PropertyChangeOp {

    @XmlEnumValue("add")
    ADD("add"),
    @XmlEnumValue("remove")
    REMOVE("remove"),
    @XmlEnumValue("assign")
    ASSIGN("assign"),
    /**
     * The XML form is "indirectRemove", so fromValue("INDIRECT_REMOVE") throws; name() and value()
     * differ here.
     */
    @XmlEnumValue("indirectRemove")
    INDIRECT_REMOVE("indirectRemove");

    private final String value;

    PropertyChangeOp(String v) {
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
    public static PropertyChangeOp fromValue(String v) {
        for (PropertyChangeOp c: PropertyChangeOp.values()) {
            // Exact, case-sensitive match; null input falls through to the exception.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
