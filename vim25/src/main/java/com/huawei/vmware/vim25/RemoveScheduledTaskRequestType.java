package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RemoveScheduledTaskRequestType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="RemoveScheduledTaskRequestType">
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
@XmlType(name = "RemoveScheduledTaskRequestType", propOrder = { "_this" })
public class RemoveScheduledTaskRequestType {

    // This is the only element in the request, and it is required by the schema. A null value
    // still marshals, as a request with no body content.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;

    /**
     * Gets the value of the this property.
     *
     * @return possible object is
     *         {@link ManagedObjectReference }
     *
     */
    public ManagedObjectReference getThis() {
        // Returns the stored reference, not a copy.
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
        // Null is accepted without a check.
        this._this = value;
    }

}
