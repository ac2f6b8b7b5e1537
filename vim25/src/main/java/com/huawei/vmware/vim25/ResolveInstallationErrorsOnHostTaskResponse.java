package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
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
@XmlRootElement(name = "ResolveInstallationErrorsOnHost_TaskResponse")
public class ResolveInstallationErrorsOnHostTaskResponse {

    // The root element is ResolveInstallationErrorsOnHost_TaskResponse, underscore included, which
    // the class name does not show. Only the reference comes back. Any errors or additional steps
    // reported by the task are not part of this object. Field access means JAXB sets this field
    // directly, skipping setReturnval.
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
        // Null is stored without a check.
        this.returnval = value;
    }

}
