package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Extends HostEvent rather than DatastoreEvent, so this field is its only datastore element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatastoreDiscoveredEvent", propOrder = {
    "datastore"
})
public class DatastoreDiscoveredEvent
    extends HostEvent
{

    // The schema marks it required, yet the setter still accepts null.
    @XmlElement(required = true)
    protected DatastoreEventArgument datastore;

    /**
     * Gets the value of the datastore property.
     * 
     * @return
     *     possible object is
     *     {@link DatastoreEventArgument }
     *     
     */
    public DatastoreEventArgument getDatastore() {
        return datastore;
    }

    /**
     * Sets the value of the datastore property.
     * 
     * @param value
     *     allowed object is
     *     {@link DatastoreEventArgument }
     *     
     */
    public void setDatastore(DatastoreEventArgument value) {
        this.datastore = value;
    }

}
