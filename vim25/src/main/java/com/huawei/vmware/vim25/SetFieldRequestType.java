package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SetFieldRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SetFieldRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="_this" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="entity" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="key" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="value" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SetFieldRequestType", propOrder = {
    "_this",
    "entity",
    "key",
    "value"
})
public class SetFieldRequestType {

    // The four fields marshal in propOrder sequence: _this, entity, key, value. Reordering
    // propOrder changes the element order on the wire, which the schema sequence fixes.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Entity whose field is being set. Required, but not enforced on marshal, so null is omitted.
    @XmlElement(required = true)
    protected ManagedObjectReference entity;
    // A primitive int, so it is always sent. An unset key is marshalled as 0 rather than omitted,
    // which may not identify an intended field.
    protected int key;
    // Required string. A null value is dropped from the output instead of being sent as empty, so
    // the two are not equivalent.
    @XmlElement(required = true)
    protected String value;

    /**
     * Gets the value of the this property.
     * 
     * @return
     *     possible object is
     *     {@link ManagedObjectReference }
     *     
     */
    public ManagedObjectReference getThis() {
        // Null until set. The accessor is named getThis because of the Java keyword.
        return _this;
    }

    /**
     * Sets the value of the this property.
     * 
     * @param value
     *     allowed object is
     *     {@link ManagedObjectReference }
     *     
     */
    public void setThis(ManagedObjectReference value) {
        // Stored by reference.
        this._this = value;
    }

    /**
     * Gets the value of the entity property.
     * 
     * @return
     *     possible object is
     *     {@link ManagedObjectReference }
     *     
     */
    public ManagedObjectReference getEntity() {
        // May be null if never set.
        return entity;
    }

    /**
     * Sets the value of the entity property.
     * 
     * @param value
     *     allowed object is
     *     {@link ManagedObjectReference }
     *     
     */
    public void setEntity(ManagedObjectReference value) {
        // Accepts null and keeps the caller's object without copying.
        this.entity = value;
    }

    /**
     * Gets the value of the key property.
     * 
     */
    public int getKey() {
        // Returns 0 when never set or absent on unmarshal.
        return key;
    }

    /**
     * Sets the value of the key property.
     * 
     */
    public void setKey(int value) {
        // Any int is accepted, and no range check is made here.
        this.key = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        // Null when never set, distinct from the empty string.
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        // Accepts null or empty as given.
        this.value = value;
    }

}
