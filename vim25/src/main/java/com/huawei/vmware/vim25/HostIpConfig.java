package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * IP settings of a host interface.
 *
 * <p>Java class for HostIpConfig complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostIpConfig", propOrder = {
    "dhcp",
    "ipAddress",
    "subnetMask"
})
public class HostIpConfig
    extends DynamicData
{

    // Primitive, so dhcp is always marshalled and is false when unset.
    protected boolean dhcp;
    // ipAddress and subnetMask are optional strings with no format check, and either may be null.
    protected String ipAddress;
    protected String subnetMask;

    /**
     * Gets the value of the dhcp property.
     */
    public boolean isDhcp() {
        return dhcp;
    }

    /**
     * Sets the value of the dhcp property.
     */
    public void setDhcp(boolean value) {
        this.dhcp = value;
    }

    /**
     * Gets the value of the ipAddress property.
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * Sets the value of the ipAddress property.
     */
    public void setIpAddress(String value) {
        this.ipAddress = value;
    }

    /**
     * Gets the value of the subnetMask property.
     */
    public String getSubnetMask() {
        return subnetMask;
    }

    /**
     * Sets the value of the subnetMask property.
     */
    public void setSubnetMask(String value) {
        this.subnetMask = value;
    }

}
