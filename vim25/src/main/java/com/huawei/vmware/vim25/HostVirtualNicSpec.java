package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Settings of a host virtual NIC.
 *
 * <p>Java class for HostVirtualNicSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostVirtualNicSpec", propOrder = {
    "ip"
})
public class HostVirtualNicSpec
    extends DynamicData
{

    // Optional: a null ip leaves the element out of the XML. setIp keeps the given reference, not
    // a copy.
    protected HostIpConfig ip;

    /**
     * Gets the value of the ip property.
     */
    public HostIpConfig getIp() {
        return ip;
    }

    /**
     * Sets the value of the ip property.
     */
    public void setIp(HostIpConfig value) {
        this.ip = value;
    }

}
