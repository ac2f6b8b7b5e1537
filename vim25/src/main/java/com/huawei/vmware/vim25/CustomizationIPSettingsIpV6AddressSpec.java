package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * IPv6 settings of an adapter.
 *
 * <p>Java class for CustomizationIPSettingsIpV6AddressSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomizationIPSettingsIpV6AddressSpec", propOrder = {
    "ip",
    "gateway"
})
public class CustomizationIPSettingsIpV6AddressSpec
    extends DynamicData
{

    // Both lists are optional and have no setters. Each entry becomes one element, ip before
    // gateway.
    protected List<CustomizationIpV6Generator> ip;
    protected List<String> gateway;

    /**
     * Gets the value of the ip property: the live list, created on first use.
     */
    public List<CustomizationIpV6Generator> getIp() {
        // The list is created lazily. Entries may be any registered CustomizationIpV6Generator
        // subtype.
        if (ip == null) {
            ip = new ArrayList<CustomizationIpV6Generator>();
        }
        return this.ip;
    }

    /**
     * Gets the value of the gateway property: the live list, created on first use.
     */
    public List<String> getGateway() {
        // This never returns null. An empty list writes no gateway elements.
        if (gateway == null) {
            gateway = new ArrayList<String>();
        }
        return this.gateway;
    }

}
