/*
 * Extends MigrationFault with one required child, fault, a LocalizedMethodFault nested inside this
 * fault and placed after the inherited elements.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DisallowedMigrationDeviceAttached", propOrder = {
    "fault"
})
public class DisallowedMigrationDeviceAttached
    extends MigrationFault
{

    // Holds another fault object nested inside this one; null until set or unmarshalled.
    @XmlElement(required = true)
    protected LocalizedMethodFault fault;

    /**
     * 获取fault属性的值。
     * 
     * @return
     *     possible object is
     *     {@link LocalizedMethodFault }
     *     
     */
    public LocalizedMethodFault getFault() {
        return fault;
    }

    /**
     * 设置fault属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link LocalizedMethodFault }
     *     
     */
    public void setFault(LocalizedMethodFault value) {
        // Stores the object as given, with no copy.
        this.fault = value;
    }

}
