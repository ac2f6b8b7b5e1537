package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fibre Channel adapter.
 *
 * <p>Java class for HostFibreChannelHba complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostFibreChannelHba", propOrder = {
    "portWorldWideName"
})
public class HostFibreChannelHba
    extends HostHostBusAdapter
{

    // Stored as a signed long, so values with the top bit set appear negative when printed with
    // Long.toString.
    protected long portWorldWideName;

    /**
     * Gets the value of the portWorldWideName property.
     */
    public long getPortWorldWideName() {
        return portWorldWideName;
    }

    /**
     * Sets the value of the portWorldWideName property.
     */
    public void setPortWorldWideName(long value) {
        this.portWorldWideName = value;
    }

}
