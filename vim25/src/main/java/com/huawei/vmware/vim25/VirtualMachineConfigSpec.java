package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Changes of a virtual machine reconfiguration.
 *
 * <p>Java class for VirtualMachineConfigSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualMachineConfigSpec", propOrder = {
    "name",
    "deviceChange"
})
public class VirtualMachineConfigSpec
    extends DynamicData
{

    protected String name;
    // Null until the first getDeviceChange() call. An empty list marshals as no deviceChange
    // elements.
    protected List<VirtualDeviceConfigSpec> deviceChange;

    /**
     * Gets the value of the name property.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the deviceChange property: the live list, created on first use.
     */
    public List<VirtualDeviceConfigSpec> getDeviceChange() {
        // There is no setter. Callers add changes through the returned list, which is the field
        // itself, so their edits are marshalled. It never returns null.
        if (deviceChange == null) {
            deviceChange = new ArrayList<VirtualDeviceConfigSpec>();
        }
        return this.deviceChange;
    }

}
