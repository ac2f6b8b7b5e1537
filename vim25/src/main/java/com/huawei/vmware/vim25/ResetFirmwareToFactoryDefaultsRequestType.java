package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reset the firmware configuration of the host to factory default. After the reset, 
 * the host will reboot automatically. This operation might not be supported in certain 
 * type of hosts. If this operation is not supported, an exception of NotSupported will 
 * be thrown.
 *  
 * 
 * <p>Java class for ResetFirmwareToFactoryDefaultsRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ResetFirmwareToFactoryDefaultsRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="_this" type="{urn:vim25}ManagedObjectReference"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResetFirmwareToFactoryDefaultsRequestType", propOrder = {
    "_this"
})
public class ResetFirmwareToFactoryDefaultsRequestType {

    // _this is both the field and the XML element name under field access, so keep it unchanged.
    // The request holds nothing besides the target reference, with no flag to confirm or limit the
    // reset. Per the class comment, the host reboots afterwards.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;

    /**
     * Gets the value of the this property.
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
     * Sets the value of the this property.
     * 
     * @param value
     *     allowed object is
     *     {@link ManagedObjectReference }
     *     
     */
    public void setThis(ManagedObjectReference value) {
        // No null check; the schema's required mark is not applied here.
        this._this = value;
    }

}
