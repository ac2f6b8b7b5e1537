package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This task resets a virtual machine. To reset a virtual machine means to power it 
 * off and then power it on immediately. This is an asynchronous operation. If the 
 * virtual machine is powered off, this task throws an InvalidPowerState fault. 
 * If "Check and upgrade compatibility" during power on is enabled, the virtual machine 
 * is checked and possibly upgraded upon power off.  
 * 
 * 
 * <p>Java class for ResetVMRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ResetVMRequestType">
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
@XmlType(name = "ResetVMRequestType", propOrder = {
    "_this"
})
public class ResetVMRequestType {

    // Field access names the XML element _this after this field, so renaming it changes the
    // request. The reference is the sole content. Per the class comment, a powered-off machine
    // yields an InvalidPowerState fault rather than a reset. required = true is only a schema
    // mark.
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
        // No null check before storing.
        this._this = value;
    }

}
