package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Array of host bus adapters, as a property value.
 *
 * <p>Java class for ArrayOfHostHostBusAdapter complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfHostHostBusAdapter", propOrder = {
    "hostHostBusAdapter"
})
public class ArrayOfHostHostBusAdapter
{

    // Each repeated HostHostBusAdapter element maps to one entry, in document order. The
    // capitalized name overrides the field name on the wire.
    @XmlElement(name = "HostHostBusAdapter")
    protected List<HostHostBusAdapter> hostHostBusAdapter;

    /**
     * Gets the value of the hostHostBusAdapter property: the live list, created on first use.
     */
    public List<HostHostBusAdapter> getHostHostBusAdapter() {
        // There is no setter, so callers change the content through the returned list rather than
        // by replacing it.
        if (hostHostBusAdapter == null) {
            hostHostBusAdapter = new ArrayList<HostHostBusAdapter>();
        }
        return this.hostHostBusAdapter;
    }

}
