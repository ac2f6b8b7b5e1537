package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Devices and networks available to a virtual machine.
 *
 * <p>Java class for ConfigTarget complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfigTarget", propOrder = {
    "network"
})
public class ConfigTarget
    extends DynamicData
{

    // One network element is written per entry, in list order. There is no setter.
    protected List<VirtualMachineNetworkInfo> network;

    /**
     * Gets the value of the network property: the live list, created on first use.
     */
    public List<VirtualMachineNetworkInfo> getNetwork() {
        // The list is created on first read, so this never returns null.
        if (network == null) {
            network = new ArrayList<VirtualMachineNetworkInfo>();
        }
        return this.network;
    }

}
