package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Commit the extensions for a new VMFS volume. When the resolution process requests 
 * to "re-signature" a device, you can use this API to perform the actual function. 
 * For each re-signaturable device, the host calculates a unique signature (UUID) and 
 * writes it into the device's metadata area. The result of this process is a set of 
 * candidate <code>extents</code> for each new VMFS volume, each of which can access 
 * at least a subset of the extents available on the host. 
 * 
 * When the host finishes the resolution and re-signature process, it updates itself 
 * to access for all the new extent mappings. In addition, it forcibly names the VMFS 
 * volume correctly, to the same name with the snapshot. Once the mappings are updated, 
 * the new VMFS volume name is unique. 
 * 
 * To verify that a given <code>extent</code> is re-signaturable, issue the HostStorageSystem.QueryUnresolvedVmfsVolume.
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
@XmlRootElement(name = "ResignatureUnresolvedVmfsVolume_TaskResponse")
public class ResignatureUnresolvedVmfsVolumeTaskResponse {

    // The root element name ResignatureUnresolvedVmfsVolume_TaskResponse differs from the class
    // name by its underscore and must stay as is. The response carries only this reference, so no
    // extent or volume detail arrives here. With field access, JAXB writes the field directly
    // rather than through the setter. required = true is not checked in this class.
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
        // No null check; whatever is passed is kept.
        this.returnval = value;
    }

}
