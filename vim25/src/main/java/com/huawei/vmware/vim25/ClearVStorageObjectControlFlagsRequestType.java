package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>ClearVStorageObjectControlFlagsRequestType的 Java 类。
 * 
 * <p>以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType name="ClearVStorageObjectControlFlagsRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="_this" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="id" type="{urn:vim25}ID"/>
 *         &lt;element name="datastore" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="controlFlags" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClearVStorageObjectControlFlagsRequestType", propOrder = {
    "_this",
    "id",
    "datastore",
    "controlFlags"
})
public class ClearVStorageObjectControlFlagsRequestType {

    // _this avoids the Java keyword. With field access each field name is also its element name
    // and propOrder key, so rename them together.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // id and datastore are required as well. All three required setters accept null, and nothing
    // here checks them before marshalling.
    @XmlElement(required = true)
    protected ID id;
    // Elements are written in propOrder: _this, id, datastore, then the flags, whatever order the
    // setters ran in.
    @XmlElement(required = true)
    protected ManagedObjectReference datastore;
    // Optional and unbounded. It stays null until getControlFlags is called or JAXB adds an entry.
    protected List<String> controlFlags;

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
     * 获取id属性的值。
     * 
     * @return
     *     possible object is
     *     {@link ID }
     *     
     */
    public ID getId() {
        return id;
    }

    /**
     * 设置id属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link ID }
     *     
     */
    public void setId(ID value) {
        this.id = value;
    }

    /**
     * 获取datastore属性的值。
     * 
     * @return
     *     possible object is
     *     {@link ManagedObjectReference }
     *     
     */
    public ManagedObjectReference getDatastore() {
        return datastore;
    }

    /**
     * 设置datastore属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link ManagedObjectReference }
     *     
     */
    public void setDatastore(ManagedObjectReference value) {
        this.datastore = value;
    }

    /**
     * Gets the value of the controlFlags property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the controlFlags property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getControlFlags().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getControlFlags() {
        // Lazy creation keeps this getter from returning null, and an empty list writes no
        // controlFlags elements. Duplicate entries are kept, since ArrayList does not filter them.
        if (controlFlags == null) {
            controlFlags = new ArrayList<String>();
        }
        return this.controlFlags;
    }

}
