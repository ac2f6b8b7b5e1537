package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Power state of a host.
 *
 * <p>Java class for HostSystemPowerState simple type.
 */
@XmlType(name = "HostSystemPowerState")
@XmlEnum
public enum HostSystemPowerState {

    /**
     * Constructor strings must match the XmlEnumValue text: JAXB maps by annotation, while value()
     * and fromValue() use the field.
     */
    @XmlEnumValue("poweredOn")
    POWERED_ON("poweredOn"),
    @XmlEnumValue("poweredOff")
    POWERED_OFF("poweredOff"),
    @XmlEnumValue("standBy")
    STANDBY("standBy"),
    @XmlEnumValue("unknown")
    UNKNOWN("unknown");

    private final String value;

    HostSystemPowerState(String v) {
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
    public static HostSystemPowerState fromValue(String v) {
        for (HostSystemPowerState c: HostSystemPowerState.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached for null or any unmatched string; matching is exact and case-sensitive, so
        // "PoweredOn" throws.
        throw new IllegalArgumentException(v);
    }

}
