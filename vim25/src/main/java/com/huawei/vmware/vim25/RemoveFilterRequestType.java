package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RemoveFilterRequestType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="RemoveFilterRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="_this" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="filterId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemoveFilterRequestType", propOrder = { "_this", "filterId" })
public class RemoveFilterRequestType {

    // The propOrder on the class fixes _this before filterId in the XML. Renaming either field
    // means updating propOrder too, or the JAXB context will fail to build.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Required by the schema, but nothing here rejects null or an empty string. An empty value is
    // still written as an empty element.
    @XmlElement(required = true)
    protected String filterId;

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
        // Null is stored as given, and the required _this element is then missing from the request
        // sent.
        this._this = value;
    }

    /**
     * Gets the value of the filterId property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getFilterId() {
        return filterId;
    }

    /**
     * Sets the value of the filterId property.
     *
     * @param value allowed object is
     *            {@link String }
     *
     */
    public void setFilterId(String value) {
        // No check of the value is made; it is marshalled as it stands.
        this.filterId = value;
    }

}
