package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the virtual devices.
 *
 * <p>Java class for VirtualDevice complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualDevice", propOrder = {
    "key",
    "deviceInfo",
    "backing",
    "connectable",
    "controllerKey",
    "unitNumber"
})
@XmlSeeAlso({
    // Lets a field typed VirtualDevice unmarshal to any listed subtype named by xsi:type. A
    // subclass left out of this list is unknown to the JAXB context.
    VirtualController.class,
    VirtualDisk.class,
    VirtualEthernetCard.class,
    VirtualPCIPassthrough.class,
    VirtualParallelPort.class,
    VirtualPointingDevice.class,
    VirtualPrecisionClock.class,
    VirtualSCSIPassthrough.class,
    VirtualSerialPort.class,
    VirtualSoundCard.class
})
public class VirtualDevice
    extends DynamicData
{

    // Elements are written in propOrder order, and reordering that list changes the XML. key is a
    // primitive, so it is always written and is 0 when never set.
    protected int key;
    // A null reference here is left out of the XML.
    protected Description deviceInfo;
    protected VirtualDeviceBackingInfo backing;
    protected VirtualDeviceConnectInfo connectable;
    // controllerKey and unitNumber are Integer rather than int, so null omits the element instead
    // of sending 0.
    protected Integer controllerKey;
    protected Integer unitNumber;

    /**
     * Gets the value of the key property.
     */
    public int getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     */
    public void setKey(int value) {
        this.key = value;
    }

    /**
     * Gets the value of the deviceInfo property.
     */
    public Description getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Sets the value of the deviceInfo property.
     */
    public void setDeviceInfo(Description value) {
        this.deviceInfo = value;
    }

    /**
     * Gets the value of the backing property.
     */
    public VirtualDeviceBackingInfo getBacking() {
        return backing;
    }

    /**
     * Sets the value of the backing property.
     */
    public void setBacking(VirtualDeviceBackingInfo value) {
        this.backing = value;
    }

    /**
     * Gets the value of the connectable property.
     */
    public VirtualDeviceConnectInfo getConnectable() {
        return connectable;
    }

    /**
     * Sets the value of the connectable property.
     */
    public void setConnectable(VirtualDeviceConnectInfo value) {
        this.connectable = value;
    }

    /**
     * Gets the value of the controllerKey property.
     */
    public Integer getControllerKey() {
        return controllerKey;
    }

    /**
     * Sets the value of the controllerKey property.
     */
    public void setControllerKey(Integer value) {
        this.controllerKey = value;
    }

    /**
     * Gets the value of the unitNumber property.
     */
    public Integer getUnitNumber() {
        return unitNumber;
    }

    /**
     * Sets the value of the unitNumber property.
     */
    public void setUnitNumber(Integer value) {
        this.unitNumber = value;
    }

}
