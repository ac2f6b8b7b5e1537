/*
 * Extends VirtualDeviceDeviceBackingInfo with one hostPointingDevice element that is a plain
 * String, where the matching backing option type holds a ChoiceOption under the same element name.
 * JAXB binds the field itself, and the accessors only get and set it.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualPointingDeviceDeviceBackingInfo", propOrder = {
    "hostPointingDevice"
})
public class VirtualPointingDeviceDeviceBackingInfo
    extends VirtualDeviceDeviceBackingInfo
{

    // Required in the derived schema, but nothing here rejects null; a null value is dropped from
    // the marshalled XML.
    @XmlElement(required = true)
    protected String hostPointingDevice;

    /**
     * 获取hostPointingDevice属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHostPointingDevice() {
        return hostPointingDevice;
    }

    /**
     * 设置hostPointingDevice属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHostPointingDevice(String value) {
        this.hostPointingDevice = value;
    }

}
