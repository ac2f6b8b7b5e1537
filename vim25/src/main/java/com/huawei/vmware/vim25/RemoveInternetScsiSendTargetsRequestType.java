package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The tag of the class is used to remove internetscsiSendTargets.
 *
 *
 * <p>Java class for RemoveInternetScsiSendTargetsRequestType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="RemoveInternetScsiSendTargetsRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="_this" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="iScsiHbaDevice" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="targets" type="{urn:vim25}HostInternetScsiHbaSendTarget" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemoveInternetScsiSendTargetsRequestType", propOrder = { "_this", "iScsiHbaDevice", "targets" })
public class RemoveInternetScsiSendTargetsRequestType {

    // With FIELD access, JAXB binds the field names. The leading underscore is part of the element
    // name "_this" given in propOrder and the schema.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;

    // The comment below sits between the annotation and the field; the annotation still applies to
    // iScsiHbaDevice. The getter and setter spell it IScsiHba, but the field name is what sets the
    // XML name.
    @XmlElement(required = true)

    // This element contains the device information.
    protected String iScsiHbaDevice;

    // The schema allows any number of targets, and nothing here enforces at least one entry. An
    // empty list writes no targets elements.
    @XmlElement(required = true)
    protected List<HostInternetScsiHbaSendTarget> targets;

    /**
     * Gets the value of the this property.
     *
     * @return possible object is
     *         {@link ManagedObjectReference }
     *
     */
    public ManagedObjectReference getThis() {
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
        this._this = value;
    }

    /**
     * Gets the value of the iScsiHbaDevice property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getIScsiHbaDevice() {
        return iScsiHbaDevice;
    }

    /**
     * Sets the value of the iScsiHbaDevice property.
     *
     * @param value allowed object is
     *            {@link String }
     *
     */
    public void setIScsiHbaDevice(String value) {
        this.iScsiHbaDevice = value;
    }

    /**
     * Gets the value of the targets property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the targets property.
     *
     *
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTargets().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link HostInternetScsiHbaSendTarget }
     *
     *
     */
    public List<HostInternetScsiHbaSendTarget> getTargets() {
        // Created lazily, so the getter never returns null. An empty list is marshalled the same
        // as no list, and callers add to this list directly.
        if (targets == null) {
            targets = new ArrayList<>();
        }
        // Returns the live list, so additions made through it are sent with the request.
        return this.targets;
    }

}
