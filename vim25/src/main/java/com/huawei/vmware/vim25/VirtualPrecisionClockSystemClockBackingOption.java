/*
 * Extends VirtualDeviceBackingOption with one protocol element of type ChoiceOption. JAXB reads
 * and writes the field directly, while the accessors expose the same object reference unchanged.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualPrecisionClockSystemClockBackingOption", propOrder = {
    "protocol"
})
public class VirtualPrecisionClockSystemClockBackingOption
    extends VirtualDeviceBackingOption
{

    // Listed as required in the schema JAXB builds from this class; the setter still takes null,
    // and a null protocol is omitted when marshalled.
    @XmlElement(required = true)
    protected ChoiceOption protocol;

    /**
     * 获取protocol属性的值。
     * 
     * @return
     *     possible object is
     *     {@link ChoiceOption }
     *     
     */
    public ChoiceOption getProtocol() {
        return protocol;
    }

    /**
     * 设置protocol属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link ChoiceOption }
     *     
     */
    public void setProtocol(ChoiceOption value) {
        this.protocol = value;
    }

}
