package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for InflateDiskRequestType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="InflateDiskRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="this" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="id" type="{urn:vim25}ID"/>
 *         &lt;element name="datastore" type="{urn:vim25}ManagedObjectReference"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InflateDiskRequestType", propOrder = { "_this", "id",
        "datastore" })
public class InflateDiskRequestType {

    // Field is _this because this is a Java keyword, and propOrder uses the field names. All three
    // fields are required and are written in this order: _this, id, datastore. Reordering
    // propOrder changes the element sequence the schema expects.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Required ID element. Like the other fields here it is written even when null, and it is not
    // checked on unmarshal unless validation is on.
    @XmlElement(required = true)
    protected ID id;
    // Required reference to the datastore; no check here ties it to the id.
    @XmlElement(required = true)
    protected ManagedObjectReference datastore;

    /**
     * Gets the value of the this property.
     * 
     * @return possible object is {@link ManagedObjectReference }
     * 
     */
    public ManagedObjectReference getThis() {
        return _this;
    }

    /**
     * Sets the value of the this property.
     * 
     * @param value
     *            allowed object is {@link ManagedObjectReference }
     * 
     */
    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link ID }
     * 
     */
    public ID getId() {
        // Null when parsed without validation from XML that lacked id.
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *            allowed object is {@link ID }
     * 
     */
    public void setId(ID value) {
        // No null check is made, so required presence depends on the caller.
        this.id = value;
    }

    /**
     * Gets the value of the datastore property.
     * 
     * @return possible object is {@link ManagedObjectReference }
     * 
     */
    public ManagedObjectReference getDatastore() {
        return datastore;
    }

    /**
     * Sets the value of the datastore property.
     * 
     * @param value
     *            allowed object is {@link ManagedObjectReference }
     * 
     */
    public void setDatastore(ManagedObjectReference value) {
        // Stored unchecked; the required rule is enforced only by a validating marshaller.
        this.datastore = value;
    }

}
