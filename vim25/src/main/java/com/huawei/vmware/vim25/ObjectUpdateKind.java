package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Kind of an object update.
 *
 * <p>Java class for ObjectUpdateKind simple type.
 */
@XmlType(name = "ObjectUpdateKind")
@XmlEnum
public enum ObjectUpdateKind {

    /**
     * Each XML value must match the schema text exactly; fromValue matches on these strings, not
     * on the constant names.
     */
    @XmlEnumValue("modify")
    MODIFY("modify"),
    @XmlEnumValue("enter")
    ENTER("enter"),
    @XmlEnumValue("leave")
    LEAVE("leave");

    private final String value;

    ObjectUpdateKind(String v) {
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
    public static ObjectUpdateKind fromValue(String v) {
        for (ObjectUpdateKind c: ObjectUpdateKind.values()) {
            // Case-sensitive match on the XML form; a null argument matches nothing and ends in
            // the exception below.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Thrown for any unknown value, with the bad value itself as the message.
        throw new IllegalArgumentException(v);
    }

}
