package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Resolve installation errors on a host.If any errors are reported by this the task 
 * (TaskInfo), then additional steps are required. Any additional steps will be returned 
 * by the task. Resolutions to clear these errors can be passed from the client against 
 * the error message IDs provided by the task. A validation API validateUpdate is provided 
 * to test if the host software installation is possible. The option to override the 
 * warnings coming from the validateUpdate API and proceed with the installation is provided 
 * for. This will be possible by sending ignoreWarnings flag by the Client. 
 * 
 * 
 * <p>Java class for ResolveInstallationErrorsOnHostRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ResolveInstallationErrorsOnHostRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="_this" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="filterId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="host" type="{urn:vim25}ManagedObjectReference"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResolveInstallationErrorsOnHostRequestType", propOrder = {
    "_this",
    "filterId",
    "host"
})
public class ResolveInstallationErrorsOnHostRequestType {

    // propOrder fixes the order _this, filterId, host in the XML. Reordering the fields does not
    // change it, but editing propOrder does. Under field access, every element name equals its
    // field name.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Required by the schema but unchecked here: null or an empty string passes through to the
    // request unchanged.
    @XmlElement(required = true)
    protected String filterId;
    // A second reference, separate from _this. The two are set independently, and nothing ties one
    // to the other.
    @XmlElement(required = true)
    protected ManagedObjectReference host;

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
        this._this = value;
    }

    /**
     * Gets the value of the filterId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFilterId() {
        return filterId;
    }

    /**
     * Sets the value of the filterId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFilterId(String value) {
        // Stores the string as given, with no trimming or validation.
        this.filterId = value;
    }

    /**
     * Gets the value of the host property.
     * 
     * @return
     *     possible object is
     *     {@link ManagedObjectReference }
     *     
     */
    public ManagedObjectReference getHost() {
        return host;
    }

    /**
     * Sets the value of the host property.
     * 
     * @param value
     *     allowed object is
     *     {@link ManagedObjectReference }
     *     
     */
    public void setHost(ManagedObjectReference value) {
        this.host = value;
    }

}
