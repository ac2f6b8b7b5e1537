package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * IP settings of an adapter.
 *
 * <p>Java class for CustomizationIPSettings complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomizationIPSettings", propOrder = {
    "ip",
    "subnetMask",
    "gateway",
    "ipV6Spec"
})
public class CustomizationIPSettings
    extends DynamicData
{

    // Only ip is marked required. The other three may be absent.
    @XmlElement(required = true)
    protected CustomizationIpGenerator ip;
    // Held as a String, not parsed. Null omits the element.
    protected String subnetMask;
    // Each gateway string is written as its own element, in list order.
    protected List<String> gateway;
    protected CustomizationIPSettingsIpV6AddressSpec ipV6Spec;

    /**
     * Gets the value of the ip property.
     */
    public CustomizationIpGenerator getIp() {
        return ip;
    }

    /**
     * Sets the value of the ip property.
     */
    public void setIp(CustomizationIpGenerator value) {
        this.ip = value;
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

    /**
     * Gets the value of the gateway property: the live list, created on first use.
     */
    public List<String> getGateway() {
        // This never returns null, and there is no setter. Add gateways to the returned list.
        if (gateway == null) {
            gateway = new ArrayList<String>();
        }
        return this.gateway;
    }

    /**
     * Gets the value of the ipV6Spec property.
     */
    public CustomizationIPSettingsIpV6AddressSpec getIpV6Spec() {
        // Optional, so null writes no IPv6 part.
        return ipV6Spec;
    }

    /**
     * Sets the value of the ipV6Spec property.
     */
    public void setIpV6Spec(CustomizationIPSettingsIpV6AddressSpec value) {
        this.ipV6Spec = value;
    }

}
