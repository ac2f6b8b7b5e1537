package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A fixed IPv6 address.
 *
 * <p>Java class for CustomizationFixedIpV6 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomizationFixedIpV6", propOrder = {
    "ipAddress",
    "subnetMask"
})
public class CustomizationFixedIpV6
    extends CustomizationIpV6Generator
{

    // Marked required in the schema. It is written before subnetMask.
    @XmlElement(required = true)
    protected String ipAddress;
    // A primitive int is always marshalled. It is 0 when never set and cannot be absent.
    protected int subnetMask;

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
    public int getSubnetMask() {
        return subnetMask;
    }

    /**
     * Sets the value of the subnetMask property.
     */
    public void setSubnetMask(int value) {
        this.subnetMask = value;
    }

}
