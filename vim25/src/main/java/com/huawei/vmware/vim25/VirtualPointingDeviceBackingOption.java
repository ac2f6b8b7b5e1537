/*
 * Extends VirtualDeviceDeviceBackingOption with a single hostPointingDevice element holding a
 * ChoiceOption. JAXB binds the field directly, and the getter and setter hand back and replace the
 * same reference without copying or checking it.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualPointingDeviceBackingOption", propOrder = {
    "hostPointingDevice"
})
public class VirtualPointingDeviceBackingOption
    extends VirtualDeviceDeviceBackingOption
{

    // Marked required in the schema JAXB derives from this class, yet the setter accepts null, and
    // a null field is simply left out of the marshalled XML.
    @XmlElement(required = true)
    protected ChoiceOption hostPointingDevice;

    /**
     * 获取hostPointingDevice属性的值。
     * 
     * @return
     *     possible object is
     *     {@link ChoiceOption }
     *     
     */
    public ChoiceOption getHostPointingDevice() {
        return hostPointingDevice;
    }

    /**
     * 设置hostPointingDevice属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link ChoiceOption }
     *     
     */
    public void setHostPointingDevice(ChoiceOption value) {
        this.hostPointingDevice = value;
    }

}
