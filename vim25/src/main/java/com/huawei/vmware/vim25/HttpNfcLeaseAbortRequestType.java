package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for HttpNfcLeaseAbortRequestType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="HttpNfcLeaseAbortRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="this" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="fault" type="{urn:vim25}LocalizedMethodFault" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HttpNfcLeaseAbortRequestType", propOrder = { "_this", "fault" })
public class HttpNfcLeaseAbortRequestType {

    // Java forbids a field named this, so the field is _this while JAXB still uses the element
    // name given in the schema. The name in propOrder must match the field name, not the XML
    // element name.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Optional element (minOccurs 0); a null fault is simply left out of the XML. It follows _this
    // because propOrder fixes the element sequence.
    protected LocalizedMethodFault fault;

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
     * Gets the value of the fault property.
     * 
     * @return possible object is {@link LocalizedMethodFault }
     * 
     */
    public LocalizedMethodFault getFault() {
        // Returns null when the request carries no fault.
        return fault;
    }

    /**
     * Sets the value of the fault property.
     * 
     * @param value
     *            allowed object is {@link LocalizedMethodFault }
     * 
     */
    public void setFault(LocalizedMethodFault value) {
        // Passing null removes the fault element from the next marshalled request.
        this.fault = value;
    }

}
