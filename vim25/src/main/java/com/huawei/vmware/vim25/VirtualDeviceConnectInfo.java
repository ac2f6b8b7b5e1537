package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Connection settings of a device.
 *
 * <p>Java class for VirtualDeviceConnectInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualDeviceConnectInfo", propOrder = {
    "startConnected"
})
public class VirtualDeviceConnectInfo
    extends DynamicData
{

    // A primitive, so it is always marshalled. An unset value is sent as false.
    protected boolean startConnected;

    /**
     * Gets the value of the startConnected property.
     */
    public boolean isStartConnected() {
        return startConnected;
    }

    /**
     * Sets the value of the startConnected property.
     */
    public void setStartConnected(boolean value) {
        this.startConnected = value;
    }

}
