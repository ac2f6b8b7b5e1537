package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Anonymous type bound as a root element. The element name given here is what gets matched, not
 * the class name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "returnval"
})
@XmlRootElement(name = "DatastoreEnterMaintenanceModeResponse")
public class DatastoreEnterMaintenanceModeResponse {

    // The schema requires it, but nothing here rejects null.
    @XmlElement(required = true)
    protected StoragePlacementResult returnval;

    /**
     * Gets the value of the returnval property.
     * 
     * @return
     *     possible object is
     *     {@link StoragePlacementResult }
     *     
     */
    public StoragePlacementResult getReturnval() {
        return returnval;
    }

    /**
     * Sets the value of the returnval property.
     * 
     * @param value
     *     allowed object is
     *     {@link StoragePlacementResult }
     *     
     */
    public void setReturnval(StoragePlacementResult value) {
        this.returnval = value;
    }

}
