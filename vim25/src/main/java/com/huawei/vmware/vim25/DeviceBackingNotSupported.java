/*
 * Extends DeviceNotSupported with a required backing string, and registers three subclasses so
 * JAXB can bind them through this type.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceBackingNotSupported", propOrder = {
    "backing"
})
@XmlSeeAlso({
    // XmlSeeAlso adds these subclasses to any JAXB context built from this class, so xsi:type
    // values naming them can be unmarshalled.
    VirtualDiskBlocksNotFullyProvisioned.class,
    UnusedVirtualDiskBlocksNotScrubbed.class,
    DVPortNotSupported.class
})
public class DeviceBackingNotSupported
    extends DeviceNotSupported
{

    // Stored as plain text; the setter does no format check.
    @XmlElement(required = true)
    protected String backing;

    /**
     * 获取backing属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBacking() {
        return backing;
    }

    /**
     * 设置backing属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBacking(String value) {
        this.backing = value;
    }

}
