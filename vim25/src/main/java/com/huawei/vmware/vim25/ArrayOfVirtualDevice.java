package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Array of virtual devices, as a property value.
 *
 * <p>Java class for ArrayOfVirtualDevice complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfVirtualDevice", propOrder = {
    "virtualDevice"
})
public class ArrayOfVirtualDevice
{

    // Each VirtualDevice element becomes one entry in document order. The tag comes from this
    // name, not the field.
    @XmlElement(name = "VirtualDevice")
    protected List<VirtualDevice> virtualDevice;

    /**
     * Gets the value of the virtualDevice property: the live list, created on first use.
     */
    public List<VirtualDevice> getVirtualDevice() {
        // This never returns null. An empty list writes no VirtualDevice elements.
        if (virtualDevice == null) {
            virtualDevice = new ArrayList<VirtualDevice>();
        }
        return this.virtualDevice;
    }

}
