package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SetRegistryValueInGuestRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SetRegistryValueInGuestRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="_this" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="vm" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="auth" type="{urn:vim25}GuestAuthentication"/>
 *         &lt;element name="value" type="{urn:vim25}GuestRegValueSpec"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SetRegistryValueInGuestRequestType", propOrder = {
    "_this",
    "vm",
    "auth",
    "value"
})
public class SetRegistryValueInGuestRequestType {

    // Elements marshal in the propOrder sequence _this, vm, auth, value to match the schema
    // sequence. All four are marked required, but JAXB omits nulls rather than failing.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // The virtual machine whose guest registry is modified, separate from _this, the object the
    // call is made on.
    @XmlElement(required = true)
    protected ManagedObjectReference vm;
    // The guest credentials sent with the request. The object is held by reference, so changes to
    // it after setting still affect what is marshalled.
    @XmlElement(required = true)
    protected GuestAuthentication auth;
    // Describes the registry value to write. When null, the element is omitted and the request
    // lacks its payload.
    @XmlElement(required = true)
    protected GuestRegValueSpec value;

    /**
     * Gets the value of the this property.
     * 
     * @return
     *     possible object is
     *     {@link ManagedObjectReference }
     *     
     */
    public ManagedObjectReference getThis() {
        // Null until set.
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
        // No copy is made, and null is accepted.
        this._this = value;
    }

    /**
     * Gets the value of the vm property.
     * 
     * @return
     *     possible object is
     *     {@link ManagedObjectReference }
     *     
     */
    public ManagedObjectReference getVm() {
        // Null until set or unmarshalled.
        return vm;
    }

    /**
     * Sets the value of the vm property.
     * 
     * @param value
     *     allowed object is
     *     {@link ManagedObjectReference }
     *     
     */
    public void setVm(ManagedObjectReference value) {
        // Stored by reference without validation.
        this.vm = value;
    }

    /**
     * Gets the value of the auth property.
     * 
     * @return
     *     possible object is
     *     {@link GuestAuthentication }
     *     
     */
    public GuestAuthentication getAuth() {
        // Returns the same object that was set, not a copy.
        return auth;
    }

    /**
     * Sets the value of the auth property.
     * 
     * @param value
     *     allowed object is
     *     {@link GuestAuthentication }
     *     
     */
    public void setAuth(GuestAuthentication value) {
        // Holds the caller's object directly, so clearing or changing it elsewhere changes this
        // request.
        this.auth = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link GuestRegValueSpec }
     *     
     */
    public GuestRegValueSpec getValue() {
        // May be null if never set.
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link GuestRegValueSpec }
     *     
     */
    public void setValue(GuestRegValueSpec value) {
        // Stored by reference, and null is allowed.
        this.value = value;
    }

}
