package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Option of a multi-VM power-on.
 *
 * <p>Java class for ClusterPowerOnVmOption simple type.
 */
@XmlType(name = "ClusterPowerOnVmOption")
@XmlEnum
public enum ClusterPowerOnVmOption {

    /**
     * The XML carries this exact string, not the constant name. It must match the string passed to
     * the constructor.
     */
    @XmlEnumValue("OverrideAutomationLevel")
    OVERRIDE_AUTOMATION_LEVEL("OverrideAutomationLevel"),
    @XmlEnumValue("ReserveResources")
    RESERVE_RESOURCES("ReserveResources");

    /**
     * value() and fromValue rely on this field equalling the XmlEnumValue text.
     */
    private final String value;

    ClusterPowerOnVmOption(String v) {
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
    public static ClusterPowerOnVmOption fromValue(String v) {
        // Matching is exact and case-sensitive. A null or unknown value throws
        // IllegalArgumentException.
        for (ClusterPowerOnVmOption c: ClusterPowerOnVmOption.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
