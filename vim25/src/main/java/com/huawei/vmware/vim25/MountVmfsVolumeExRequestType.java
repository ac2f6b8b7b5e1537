package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * vmfsUuid is a repeated element; each list entry becomes one element, kept in list order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MountVmfsVolumeExRequestType", propOrder = {
    "_this",
    "vmfsUuid"
})
public class MountVmfsVolumeExRequestType {

    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Required, yet an empty list marshals to no vmfsUuid elements, so the schema rule is not met
    // that way.
    @XmlElement(required = true)
    protected List<String> vmfsUuid;

    /**
     * Ruft den Wert der this-Eigenschaft ab.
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
     * Legt den Wert der this-Eigenschaft fest.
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
     * Gets the value of the vmfsUuid property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the vmfsUuid property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVmfsUuid().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getVmfsUuid() {
        // Lazy creation means there is never a null to check; items are added to the returned live
        // list.
        if (vmfsUuid == null) {
            vmfsUuid = new ArrayList<String>();
        }
        return this.vmfsUuid;
    }

}
