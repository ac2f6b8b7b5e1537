/*
 * Fault bean that carries the device path named in an SSD-availability fault, extending VimFault.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>SsdDiskNotAvailable complex type sources code.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SsdDiskNotAvailable", propOrder = {
    "devicePath"
})
public class SsdDiskNotAvailable
    extends VimFault
{

    // Required element in the mapping; setDevicePath stores the string as given, with no null
    // check.
    @XmlElement(required = true)
    protected String devicePath;


    public String getDevicePath() {
        return devicePath;
    }


    public void setDevicePath(String value) {
        this.devicePath = value;
    }

}
