package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Array of host virtual NICs, as a property value.
 *
 * <p>Java class for ArrayOfHostVirtualNic complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfHostVirtualNic", propOrder = {
    "hostVirtualNic"
})
public class ArrayOfHostVirtualNic
{

    // The element name is HostVirtualNic, not the field name. Every such element becomes one list
    // entry, in order.
    @XmlElement(name = "HostVirtualNic")
    protected List<HostVirtualNic> hostVirtualNic;

    /**
     * Gets the value of the hostVirtualNic property: the live list, created on first use.
     */
    public List<HostVirtualNic> getHostVirtualNic() {
        // The list is created lazily so this never returns null. Changes made to it are
        // marshalled.
        if (hostVirtualNic == null) {
            hostVirtualNic = new ArrayList<HostVirtualNic>();
        }
        return this.hostVirtualNic;
    }

}
