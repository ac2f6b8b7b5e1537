package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Run-time state of a virtual machine.
 *
 * <p>Java class for VirtualMachineRuntimeInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualMachineRuntimeInfo", propOrder = {
    "host",
    "connectionState",
    "powerState",
    "question"
})
public class VirtualMachineRuntimeInfo
    extends DynamicData
{

    // host and question may be null when their elements are absent, so callers must check both.
    protected ManagedObjectReference host;
    // Both states are required in the schema but are null after construction. The setters accept
    // null.
    @XmlElement(required = true)
    protected VirtualMachineConnectionState connectionState;
    @XmlElement(required = true)
    protected VirtualMachinePowerState powerState;
    // The wire order is host, connectionState, powerState, question, as set by propOrder.
    // Reordering these fields alone does not change it.
    protected VirtualMachineQuestionInfo question;

    /**
     * Gets the value of the host property.
     */
    public ManagedObjectReference getHost() {
        return host;
    }

    /**
     * Sets the value of the host property.
     */
    public void setHost(ManagedObjectReference value) {
        this.host = value;
    }

    /**
     * Gets the value of the connectionState property.
     */
    public VirtualMachineConnectionState getConnectionState() {
        return connectionState;
    }

    /**
     * Sets the value of the connectionState property.
     */
    public void setConnectionState(VirtualMachineConnectionState value) {
        this.connectionState = value;
    }

    /**
     * Gets the value of the powerState property.
     */
    public VirtualMachinePowerState getPowerState() {
        return powerState;
    }

    /**
     * Sets the value of the powerState property.
     */
    public void setPowerState(VirtualMachinePowerState value) {
        this.powerState = value;
    }

    /**
     * Gets the value of the question property.
     */
    public VirtualMachineQuestionInfo getQuestion() {
        return question;
    }

    /**
     * Sets the value of the question property.
     */
    public void setQuestion(VirtualMachineQuestionInfo value) {
        this.question = value;
    }

}
