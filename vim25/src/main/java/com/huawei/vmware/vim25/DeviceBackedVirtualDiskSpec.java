package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Settings of a virtual disk backed by a host device.
 *
 * <p>Java class for DeviceBackedVirtualDiskSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceBackedVirtualDiskSpec", propOrder = {
    "device"
})
public class DeviceBackedVirtualDiskSpec
    extends VirtualDiskSpec
{

    // This is the only element this subtype adds, and it is written after any elements of
    // VirtualDiskSpec. It is required, but a null is not rejected here.
    @XmlElement(required = true)
    protected String device;

    /**
     * Gets the value of the device property.
     */
    public String getDevice() {
        return device;
    }

    /**
     * Sets the value of the device property.
     */
    public void setDevice(String value) {
        this.device = value;
    }

}
