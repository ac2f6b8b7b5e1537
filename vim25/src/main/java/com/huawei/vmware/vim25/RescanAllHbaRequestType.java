package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Issue an asynchronous request to the host to scan all the host bus adapters for new 
 * storage devices or new paths to known storage devices. If new storage or paths are 
 * found, modify the list returned by HostConfigManager.StorageSystem.GetStorageDeviceInfo properly.
 * 
 * Once called, the SAN configuration remain the same until rescan is completed. Some 
 * dangling paths cannot be determined to be transport related swiftly, and they will be 
 * retried for certain number of times during rescan. The caller will receive 
 * InvalidState fault during a the rescan. If retry on the device or path exceeds number 
 * of times, they will be reported as dangling paths to be checked byHostConfigManager.StorageSystem.QueryUnresolvedVmfsVolume.
 *  
 *  To perform only a partial rescan on a finite set of Adapters use the 
 *  HostConfigManager.StorageSystem.RescanHBA(HostRescanFilterType, String[], String[], String[]) 
 *  and specify the optional filter as all pluggable.
 *  
 * 
 * <p>Java class for RescanAllHbaRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RescanAllHbaRequestType">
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
@XmlType(name = "RescanAllHbaRequestType", propOrder = {
    "_this"
})
public class RescanAllHbaRequestType {

    // The XML element is named _this because field access takes the field name and the annotation
    // gives no other. Renaming the field changes what the service receives. required = true is a
    // schema mark only, so a null left here is not caught by this class.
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
        // getThis and setThis drop the underscore. Only the field name reaches the XML.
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
        // Stores the reference as given, null included, with no check.
        this._this = value;
    }

}
