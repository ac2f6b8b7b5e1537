package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * IP settings of one adapter.
 *
 * <p>Java class for CustomizationAdapterMapping complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomizationAdapterMapping", propOrder = {
    "macAddress",
    "adapter"
})
public class CustomizationAdapterMapping
    extends DynamicData
{

    // Optional, so null omits the element. It precedes adapter as propOrder fixes.
    protected String macAddress;
    // Marked required in the schema. The setter does not enforce it.
    @XmlElement(required = true)
    protected CustomizationIPSettings adapter;

    /**
     * Gets the value of the macAddress property.
     */
    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Sets the value of the macAddress property.
     */
    public void setMacAddress(String value) {
        // Null is accepted and leaves the element out.
        this.macAddress = value;
    }

    /**
     * Gets the value of the adapter property.
     */
    public CustomizationIPSettings getAdapter() {
        return adapter;
    }

    /**
     * Sets the value of the adapter property.
     */
    public void setAdapter(CustomizationIPSettings value) {
        this.adapter = value;
    }

}
