package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A virtual NIC of a host.
 *
 * <p>Java class for HostVirtualNic complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostVirtualNic", propOrder = {
    "device",
    "spec"
})
public class HostVirtualNic
    extends DynamicData
{

    // device is required; spec is optional and null when the element is absent.
    @XmlElement(required = true)
    protected String device;
    // Held by reference: setSpec stores the given object, so later changes to it show here.
    protected HostVirtualNicSpec spec;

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

    /**
     * Gets the value of the spec property.
     */
    public HostVirtualNicSpec getSpec() {
        return spec;
    }

    /**
     * Sets the value of the spec property.
     */
    public void setSpec(HostVirtualNicSpec value) {
        this.spec = value;
    }

}
