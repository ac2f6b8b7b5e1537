/*
 * Extends VirtualDeviceOption with a yieldOnPoll element that is a BoolOption object rather than
 * the plain boolean the device type uses. JAXB binds the field directly, and the accessors only
 * pass the reference through.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualSerialPortOption", propOrder = {
    "yieldOnPoll"
})
public class VirtualSerialPortOption
    extends VirtualDeviceOption
{

    // Required in the derived schema, but as an object it can be null, and a null value is left
    // out of the XML.
    @XmlElement(required = true)
    protected BoolOption yieldOnPoll;

    /**
     * 获取yieldOnPoll属性的值。
     * 
     * @return
     *     possible object is
     *     {@link BoolOption }
     *     
     */
    public BoolOption getYieldOnPoll() {
        return yieldOnPoll;
    }

    /**
     * 设置yieldOnPoll属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link BoolOption }
     *     
     */
    public void setYieldOnPoll(BoolOption value) {
        this.yieldOnPoll = value;
    }

}
