/*
 * Holds the managed-object reference a DestroyView request targets, mapped by JAXB field access to
 * "DestroyViewRequestType".
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists the sole field, fixing the element sequence the schema expects.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DestroyViewRequestType", propOrder = {
    "_this"
})
public class DestroyViewRequestType {

    // The underscore avoids the Java keyword this and becomes the XML element name "_this".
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
        this._this = value;
    }

}
