/*
 * Request wrapper holding one managed object reference, kept in the _this field and bound by field
 * access.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MountToolsInstallerRequestType", propOrder = {
    "_this"
})
public class MountToolsInstallerRequestType {

    // The field is named _this because "this" is a Java keyword; getThis and setThis expose it
    // under keyword-free names.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;

    // Returns the stored reference as is, which is null until it is set or unmarshalled.
    public ManagedObjectReference getThis() {
        return _this;
    }

    /**
     * Legt den Wert der this-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ManagedObjectReference }
     *     
     */
    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

}
