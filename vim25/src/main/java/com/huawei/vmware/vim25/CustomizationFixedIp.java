package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A fixed IPv4 address.
 *
 * <p>Java class for CustomizationFixedIp complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomizationFixedIp", propOrder = {
    "ipAddress"
})
public class CustomizationFixedIp
    extends CustomizationIpGenerator
{

    // Marked required in the schema. The setter still accepts null.
    @XmlElement(required = true)
    protected String ipAddress;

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

}
