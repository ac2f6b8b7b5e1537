package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Running status of the guest tools.
 *
 * <p>Java class for VirtualMachineToolsRunningStatus simple type.
 */
@XmlType(name = "VirtualMachineToolsRunningStatus")
@XmlEnum
public enum VirtualMachineToolsRunningStatus {

    /**
     * Annotation strings and constructor arguments must stay identical, since JAXB uses the former
     * and fromValue the latter.
     */
    @XmlEnumValue("guestToolsNotRunning")
    GUEST_TOOLS_NOT_RUNNING("guestToolsNotRunning"),
    @XmlEnumValue("guestToolsRunning")
    GUEST_TOOLS_RUNNING("guestToolsRunning"),
    @XmlEnumValue("guestToolsExecutingScripts")
    GUEST_TOOLS_EXECUTING_SCRIPTS("guestToolsExecutingScripts");

    private final String value;

    VirtualMachineToolsRunningStatus(String v) {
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
    public static VirtualMachineToolsRunningStatus fromValue(String v) {
        // Case-sensitive linear scan over the three constants. Null or an unknown status throws
        // IllegalArgumentException with the input as its message.
        for (VirtualMachineToolsRunningStatus c: VirtualMachineToolsRunningStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
