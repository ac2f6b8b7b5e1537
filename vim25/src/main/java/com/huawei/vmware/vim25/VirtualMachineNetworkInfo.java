package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A network a virtual machine can use.
 *
 * <p>Java class for VirtualMachineNetworkInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualMachineNetworkInfo", propOrder = {
    "name",
    "network"
})
public class VirtualMachineNetworkInfo
    extends DynamicData
{

    // Both elements are required in the schema, yet the setters take null and nothing in this
    // class enforces the requirement.
    @XmlElement(required = true)
    protected String name;
    // Holds a NetworkSummary object, not a ManagedObjectReference as the backing-info classes do.
    @XmlElement(required = true)
    protected NetworkSummary network;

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
     * Gets the value of the network property.
     */
    public NetworkSummary getNetwork() {
        return network;
    }

    /**
     * Sets the value of the network property.
     */
    public void setNetwork(NetworkSummary value) {
        this.network = value;
    }

}
