package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The virtual machine is not in the power state the operation needs.
 *
 * <p>Java class for InvalidPowerState complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvalidPowerState", propOrder = {
    "requestedState",
    "existingState"
})
public class InvalidPowerState
    extends InvalidState
{

    // Not required by the schema, so this is null when the server omits it.
    protected VirtualMachinePowerState requestedState;
    // Required by the schema. propOrder writes it after requestedState, in the order the type
    // defines.
    @XmlElement(required = true)
    protected VirtualMachinePowerState existingState;

    /**
     * Gets the value of the requestedState property.
     */
    public VirtualMachinePowerState getRequestedState() {
        return requestedState;
    }

    /**
     * Sets the value of the requestedState property.
     */
    public void setRequestedState(VirtualMachinePowerState value) {
        this.requestedState = value;
    }

    /**
     * Gets the value of the existingState property.
     */
    public VirtualMachinePowerState getExistingState() {
        return existingState;
    }

    /**
     * Sets the value of the existingState property.
     */
    public void setExistingState(VirtualMachinePowerState value) {
        this.existingState = value;
    }

}
