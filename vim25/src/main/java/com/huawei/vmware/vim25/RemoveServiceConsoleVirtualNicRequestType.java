package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RemoveServiceConsoleVirtualNicRequestType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="RemoveServiceConsoleVirtualNicRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="_this" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="device" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemoveServiceConsoleVirtualNicRequestType", propOrder = { "_this", "device" })
public class RemoveServiceConsoleVirtualNicRequestType {

    // The propOrder fixes the order as _this, then device. Renaming a field means updating
    // propOrder to match, or building the JAXB context fails.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;

    // Required by the schema, but null and empty strings are accepted here. Null leaves the
    // element out of the request.
    @XmlElement(required = true)
    protected String device;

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
     * @param value allowed object is {@link ManagedObjectReference }
     *
     */
    public void setThis(ManagedObjectReference value) {
        // Stored without checking, so a null value drops the required _this element from the
        // request.
        this._this = value;
    }

    /**
     * Gets the value of the device property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getDevice() {
        return device;
    }

    /**
     * Sets the value of the device property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setDevice(String value) {
        // The device string is sent exactly as given.
        this.device = value;
    }

}
