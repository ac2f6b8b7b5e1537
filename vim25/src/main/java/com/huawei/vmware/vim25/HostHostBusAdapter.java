package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the host bus adapters.
 *
 * <p>Java class for HostHostBusAdapter complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostHostBusAdapter", propOrder = {
    "device"
})
@XmlSeeAlso({
    // Registering the subclasses lets an adapter named by xsi:type unmarshal to its specific type.
    HostFibreChannelHba.class,
    HostInternetScsiHba.class
})
public class HostHostBusAdapter
    extends DynamicData
{

    // Required in the schema, but nothing here stops it from being null.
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
