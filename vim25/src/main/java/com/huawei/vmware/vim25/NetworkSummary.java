package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Summary of a network.
 *
 * <p>Java class for NetworkSummary complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NetworkSummary", propOrder = {
    "network",
    "name",
    "accessible"
})
public class NetworkSummary
    extends DynamicData
{

    // Optional reference. It may be null even when name is set.
    protected ManagedObjectReference network;
    // Required by the schema. It precedes accessible in the written order.
    @XmlElement(required = true)
    protected String name;
    // Primitive boolean: an absent element reads as false, so unset and false cannot be told
    // apart.
    protected boolean accessible;

    /**
     * Gets the value of the network property.
     */
    public ManagedObjectReference getNetwork() {
        return network;
    }

    /**
     * Sets the value of the network property.
     */
    public void setNetwork(ManagedObjectReference value) {
        this.network = value;
    }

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
     * Gets the value of the accessible property.
     */
    public boolean isAccessible() {
        return accessible;
    }

    /**
     * Sets the value of the accessible property.
     */
    public void setAccessible(boolean value) {
        this.accessible = value;
    }

}
