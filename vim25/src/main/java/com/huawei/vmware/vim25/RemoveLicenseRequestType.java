package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RemoveLicenseRequestType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="RemoveLicenseRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="_this" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="licenseKey" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemoveLicenseRequestType", propOrder = { "_this", "licenseKey" })
public class RemoveLicenseRequestType {

    // The propOrder sets the element order: _this, then licenseKey. Keep it matched to the field
    // names, or building the JAXB context fails.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Required by the schema, but a null or empty key is accepted here without any check.
    @XmlElement(required = true)
    protected String licenseKey;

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
     * Gets the value of the licenseKey property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getLicenseKey() {
        return licenseKey;
    }

    /**
     * Sets the value of the licenseKey property.
     *
     * @param value allowed object is
     *            {@link String }
     *
     */
    public void setLicenseKey(String value) {
        // The value is stored and sent as it stands; nothing here trims or validates it.
        this.licenseKey = value;
    }

}
