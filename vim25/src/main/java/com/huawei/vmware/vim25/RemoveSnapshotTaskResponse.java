package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RemoveSnapshot_TaskResponse complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="RemoveSnapshot_TaskResponse">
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
@XmlRootElement(name = "RemoveSnapshot_TaskResponse")
public class RemoveSnapshotTaskResponse {

    // Required by the schema, but unmarshalling a reply that lacks it leaves this field null.
    // Check it before use.
    @XmlElement(required = true)
    protected ManagedObjectReference returnval;

    /**
     * Gets the value of the returnval property.
     *
     * @return
     *         possible object is
     *         {@link ManagedObjectReference }
     *
     */
    public ManagedObjectReference getReturnval() {
        // Returns the stored reference directly, so callers share it with this object.
        return returnval;
    }

    /**
     * Sets the value of the returnval property.
     *
     * @param value
     *            allowed object is
     *            {@link ManagedObjectReference }
     *
     */
    public void setReturnval(ManagedObjectReference value) {
        // Null is accepted, and a null value leaves out the required returnval element when
        // marshalled.
        this.returnval = value;
    }

}
