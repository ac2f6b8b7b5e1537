/*
 * Carries the one managed-object reference a destroyVcha request acts on, mapped by JAXB to the
 * "destroyVchaRequestType" XML type.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "destroyVchaRequestType", propOrder = {
    "_this"
})
public class DestroyVchaRequestType {

    // Named _this because this is a Java keyword; field access makes "_this" the XML element name.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;

    /**
     * 获取this属性的值。
     * 
     * @return
     *     possible object is
     *     {@link ManagedObjectReference }
     *     
     */
    public ManagedObjectReference getThis() {
        return _this;
    }

    /**
     * 设置this属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link ManagedObjectReference }
     *     
     */
    public void setThis(ManagedObjectReference value) {
        // The setter accepts null, which leaves the required element out when marshalled.
        this._this = value;
    }

}
