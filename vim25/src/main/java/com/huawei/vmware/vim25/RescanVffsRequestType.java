package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Verify all Virtual Flash (VFFS) managed LUNs for disk signature change. Look for 
 * additional VFFS extents to be added that were not initially discovered during host 
 * bootstrapping. New extents will only be detected if they are associated with currently 
 * attached physical storage. If the host is added to a new cluster or additional SSD 
 * storage is attached to the host while it is running, VFFS LUNs next step is to update 
 * HostScsiTopology using rescan API and call this API to detect VFFS level change. 
 * 
 * Prior to calling this method, issue a HostStorageSystem.RescanAllHba to discover the 
 * LUNs so that they can be accessed later on for including new device extents. Any new 
 * VFFS extents found during rescan will not automatically be consumed by the VFFS volume, 
 * therefore an expandVffs API call should be made to make them a part of the datastore. 
 * 
 * This API should be used with caution in ESXi. This may cause ESXi to hang. The timeout 
 * of this task can be extended with the use of vpxd cfg, 
 * "vpxd.task.hostStorageSystem.storageChangeTimeoutInSec". Care should be taken to set 
 * this timeout, failing to which virtual center will time out on the tasks and will be 
 * out of sync with the ESXi.
 * 
 * This method will carry out a full bus rescan which is a potentially long and expensive 
 * operation. Using HostStorageSystem.RescanVffs is considerably more efficient however 
 * the calling client needs to ensure that the LUNs it wishes to act upon are already 
 * discovered.  
 * 
 * 
 * <p>Java class for RescanVffsRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RescanVffsRequestType">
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
@XmlType(name = "RescanVffsRequestType", propOrder = {
    "_this"
})
public class RescanVffsRequestType {

    // The element name _this comes from the field, because field access is used and no name is
    // set. Renaming the field changes the wire element. This request carries nothing but the
    // target reference. The RescanAllHba call the class comment asks for first must be sent as a
    // separate request.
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
        // The accessor name lacks the underscore, but the XML still uses _this.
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
        // No validation: required = true does not stop a null from being stored, so callers must
        // set a reference before sending.
        this._this = value;
    }

}
