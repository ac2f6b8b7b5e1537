package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the network adapters.
 *
 * <p>Java class for VirtualEthernetCard complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualEthernetCard", propOrder = {
    "addressType",
    "macAddress"
})
@XmlSeeAlso({
    // Lets the JAXB context bind a VirtualPCNet32 where this type is expected.
    VirtualPCNet32.class
})
public class VirtualEthernetCard
    extends VirtualDevice
{

    // Neither element is required, so both may stay null. The MAC string is stored as given, with
    // no format check.
    protected String addressType;
    protected String macAddress;

    /**
     * Gets the value of the addressType property.
     */
    public String getAddressType() {
        return addressType;
    }

    /**
     * Sets the value of the addressType property.
     */
    public void setAddressType(String value) {
        this.addressType = value;
    }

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
        this.macAddress = value;
    }

}
