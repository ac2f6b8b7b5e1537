package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Network adapter backing by a standard network.
 *
 * <p>Java class for VirtualEthernetCardNetworkBackingInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualEthernetCardNetworkBackingInfo", propOrder = {
    "network"
})
public class VirtualEthernetCardNetworkBackingInfo
    extends VirtualDeviceDeviceBackingInfo
{

    // Optional, unlike port in the distributed-switch backing. A null value is left out of the
    // XML.
    protected ManagedObjectReference network;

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

}
