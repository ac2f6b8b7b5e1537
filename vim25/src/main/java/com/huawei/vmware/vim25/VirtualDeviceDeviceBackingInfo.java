package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Backing by a host device.
 *
 * <p>Java class for VirtualDeviceDeviceBackingInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualDeviceDeviceBackingInfo", propOrder = {
    "deviceName"
})
@XmlSeeAlso({
    // Lets a host device backing field unmarshal to any listed subtype named by xsi:type.
    VirtualEthernetCardLegacyNetworkBackingInfo.class,
    VirtualEthernetCardNetworkBackingInfo.class,
    VirtualParallelPortDeviceBackingInfo.class,
    VirtualPointingDeviceDeviceBackingInfo.class,
    VirtualSCSIPassthroughDeviceBackingInfo.class,
    VirtualSerialPortDeviceBackingInfo.class,
    VirtualSoundCardDeviceBackingInfo.class
})
public class VirtualDeviceDeviceBackingInfo
    extends VirtualDeviceBackingInfo
{

    // Required in the schema and shared by every listed subtype. The setter accepts null.
    @XmlElement(required = true)
    protected String deviceName;

    /**
     * Gets the value of the deviceName property.
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Sets the value of the deviceName property.
     */
    public void setDeviceName(String value) {
        this.deviceName = value;
    }

}
