package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This task resets a virtual machine. To reset a virtual machine means to power it 
 * off and then power it on immediately. This is an asynchronous operation. If the 
 * virtual machine is powered off, this task throws an InvalidPowerState fault. 
 * If "Check and upgrade compatibility" during power on is enabled, the virtual machine 
 * is checked and possibly upgraded upon power off.  
 * 
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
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
@XmlType(name = "", propOrder = {
    "returnval"
})
@XmlRootElement(name = "ResetVM_TaskResponse")
public class ResetVMTaskResponse {

    // The root element is ResetVM_TaskResponse, with an underscore absent from the class name, so
    // keep that XML name on rename. The reply holds only this reference. The reset's outcome is
    // not part of this object. With field access, JAXB sets the field directly, bypassing
    // setReturnval.
    @XmlElement(required = true)
    protected ManagedObjectReference returnval;

    /**
     * Gets the value of the returnval property.
     * 
     * @return
     *     possible object is
     *     {@link ManagedObjectReference }
     *     
     */
    public ManagedObjectReference getReturnval() {
        return returnval;
    }

    /**
     * Sets the value of the returnval property.
     * 
     * @param value
     *     allowed object is
     *     {@link ManagedObjectReference }
     *     
     */
    public void setReturnval(ManagedObjectReference value) {
        // Stored as given; null is not rejected.
        this.returnval = value;
    }

}
