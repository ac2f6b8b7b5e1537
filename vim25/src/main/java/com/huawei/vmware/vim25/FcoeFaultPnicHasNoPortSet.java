/*
 * JAXB-bound fault type that extends FcoeFault with one string element, nicDevice, which is read
 * and written straight through the field because access is field-based.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FcoeFaultPnicHasNoPortSet", propOrder = {
    "nicDevice"
})
public class FcoeFaultPnicHasNoPortSet
    extends FcoeFault
{

    // The schema marks this as required, but JAXB does not check that on marshal, so a null value
    // just leaves the element out.
    @XmlElement(required = true)
    protected String nicDevice;

    
    public String getNicDevice() {
        return nicDevice;
    }

    
    public void setNicDevice(String value) {
        this.nicDevice = value;
    }

}
