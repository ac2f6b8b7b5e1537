package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RenameDatastoreRequestType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="RenameDatastoreRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="_this" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="newName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RenameDatastoreRequestType", propOrder = { "_this", "newName" })
public class RenameDatastoreRequestType {

    // The propOrder puts _this before newName. A renamed field that no longer matches propOrder
    // makes building the JAXB context fail.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Required by the schema, but null and empty names are not rejected here; any such check is
    // left to the receiver.
    @XmlElement(required = true)
    protected String newName;

    /**
     * Gets the value of the this property.
     *
     * @return possible object is
     *         {@link ManagedObjectReference }
     *
     */
    public ManagedObjectReference getThis() {
        return _this;
    }

    /**
     * Sets the value of the this property.
     *
     * @param value allowed object is
     *            {@link ManagedObjectReference }
     *
     */
    public void setThis(ManagedObjectReference value) {
        // A null value is stored as given, and the required _this element is then missing from the
        // request.
        this._this = value;
    }

    /**
     * Gets the value of the newName property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getNewName() {
        return newName;
    }

    /**
     * Sets the value of the newName property.
     *
     * @param value allowed object is
     *            {@link String }
     *
     */
    public void setNewName(String value) {
        // The value is stored untrimmed and sent exactly as given.
        this.newName = value;
    }

}
