package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RemoveDiskMapping_TaskResponse complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="RemoveDiskMapping_TaskResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="returnval" type="{urn:vim25}ManagedObjectReference"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "returnval" })
@XmlRootElement(name = "RemoveDiskMapping_TaskResponse")
public class RemoveDiskMappingTaskResponse {

    // Marked required for the schema, but JAXB does not reject a response without it on unmarshal,
    // so the field can still be null. Callers should check it before use.
    @XmlElement(required = true)
    protected ManagedObjectReference returnval;

    /**
     * Gets the value of the returnval property.
     *
     * @return possible object is
     *         {@link ManagedObjectReference }
     *
     */
    public ManagedObjectReference getReturnval() {
        // Returns the stored reference itself rather than a copy, so changes to it show up in this
        // response.
        return returnval;
    }

    /**
     * Sets the value of the returnval property.
     *
     * @param value allowed object is
     *            {@link ManagedObjectReference }
     *
     */
    public void setReturnval(ManagedObjectReference value) {
        // Null is accepted, and marshalling then leaves out an element the schema lists as
        // required.
        this.returnval = value;
    }

}
