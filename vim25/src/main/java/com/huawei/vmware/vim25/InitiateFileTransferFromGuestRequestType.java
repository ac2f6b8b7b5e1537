package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for InitiateFileTransferFromGuestRequestType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="InitiateFileTransferFromGuestRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="this" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="vm" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="auth" type="{urn:vim25}GuestAuthentication"/>
 *         &lt;element name="guestFilePath" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InitiateFileTransferFromGuestRequestType", propOrder = {
        "_this", "vm", "auth", "guestFilePath" })
public class InitiateFileTransferFromGuestRequestType {

    // Field is _this because this is reserved in Java; propOrder uses field names. All four
    // elements are required and are written in the order _this, vm, auth, guestFilePath, which the
    // schema sequence expects.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Required reference to the virtual machine. Like every field here, it is emitted even when
    // null and only validated when schema validation is on.
    @XmlElement(required = true)
    protected ManagedObjectReference vm;
    // Required credentials object; it is marshalled into the request as given, with no copying or
    // checks in this class.
    @XmlElement(required = true)
    protected GuestAuthentication auth;
    // Required path string, passed through unchanged; this class does no normalizing or checking
    // of the path.
    @XmlElement(required = true)
    protected String guestFilePath;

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
     * Gets the value of the vm property.
     * 
     * @return possible object is {@link ManagedObjectReference }
     * 
     */
    public ManagedObjectReference getVm() {
        // Null if the XML lacked vm and was read without validation.
        return vm;
    }

    /**
     * Sets the value of the vm property.
     * 
     * @param value
     *            allowed object is {@link ManagedObjectReference }
     * 
     */
    public void setVm(ManagedObjectReference value) {
        this.vm = value;
    }

    /**
     * Gets the value of the auth property.
     * 
     * @return possible object is {@link GuestAuthentication }
     * 
     */
    public GuestAuthentication getAuth() {
        // Returns the stored object itself, not a copy; changes made through it affect this
        // request.
        return auth;
    }

    /**
     * Sets the value of the auth property.
     * 
     * @param value
     *            allowed object is {@link GuestAuthentication }
     * 
     */
    public void setAuth(GuestAuthentication value) {
        // Stores the reference given, not a copy; later changes by the caller show up in this
        // request.
        this.auth = value;
    }

    /**
     * Gets the value of the guestFilePath property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getGuestFilePath() {
        return guestFilePath;
    }

    /**
     * Sets the value of the guestFilePath property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setGuestFilePath(String value) {
        // Accepts null or an empty string; nothing here enforces the required element.
        this.guestFilePath = value;
    }

}
