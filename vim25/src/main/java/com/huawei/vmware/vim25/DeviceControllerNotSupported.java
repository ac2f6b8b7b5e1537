/*
 * Subtype of DeviceNotSupported that adds one required string, controller, placed after the
 * inherited elements in the XML type.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceControllerNotSupported", propOrder = {
    "controller"
})
public class DeviceControllerNotSupported
    extends DeviceNotSupported
{

    // Null is accepted by setController; JAXB then leaves the element out on output.
    @XmlElement(required = true)
    protected String controller;

    /**
     * 获取controller属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getController() {
        // Returns null until set or unmarshalled.
        return controller;
    }

    /**
     * 设置controller属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setController(String value) {
        this.controller = value;
    }

}
