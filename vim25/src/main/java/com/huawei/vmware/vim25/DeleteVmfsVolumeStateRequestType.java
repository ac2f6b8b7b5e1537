package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DeleteVmfsVolumeStateRequestType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="DeleteVmfsVolumeStateRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="_this" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="vmfsUuid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeleteVmfsVolumeStateRequestType", propOrder = {
    "_this",
    "vmfsUuid"
})
public class DeleteVmfsVolumeStateRequestType {

    // Order follows propOrder: _this, then vmfsUuid. The underscore keeps the XML element name
    // _this, while the accessors use getThis and setThis.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // A plain xsd string; no format or emptiness check is made here. Because it is required, null
    // omits an element the schema expects, while an empty string is still written as an element.
    @XmlElement(required = true)
    protected String vmfsUuid;

    /**
     * Gets the value of the this property.
     *
     * @return
     *     possible object is
     *     {@link ManagedObjectReference }
     *
     */
    public ManagedObjectReference getThis() {
        // Returns the field directly, not a copy.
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
        // No null check is made; null omits the required _this element.
        this._this = value;
    }

    /**
     * Gets the value of the vmfsUuid property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getVmfsUuid() {
        // May be null if the message lacked vmfsUuid.
        return vmfsUuid;
    }

    /**
     * Sets the value of the vmfsUuid property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setVmfsUuid(String value) {
        // Stored as given, with no trimming or validation.
        this.vmfsUuid = value;
    }

}
