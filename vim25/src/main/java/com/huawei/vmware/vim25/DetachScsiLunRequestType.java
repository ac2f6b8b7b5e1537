package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes _this before lunUuid in the XML; reordering the fields in Java would not change
 * it, but editing this list would.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DetachScsiLunRequestType", propOrder = {
    "_this",
    "lunUuid"
})
public class DetachScsiLunRequestType {

    // Required target object; sent first per propOrder.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Required LUN identifier string, passed through as given with no format check here.
    @XmlElement(required = true)
    protected String lunUuid;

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

    /**
     * 获取lunUuid属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLunUuid() {
        return lunUuid;
    }

    /**
     * 设置lunUuid属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLunUuid(String value) {
        this.lunUuid = value;
    }

}
