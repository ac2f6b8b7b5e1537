package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This event records a successful datastore delete operation
 *         in a host.
 *         Note,  this datastore action is reflected upon
 *         removal of previously accessible datastore from the host
 * 
 * 
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatastoreRemovedOnHostEvent", propOrder = {
    "datastore"
})
public class DatastoreRemovedOnHostEvent
    extends HostEvent
{

    // Declared here rather than inherited, because the class extends HostEvent. The schema
    // requires it, yet the setter accepts null.
    @XmlElement(required = true)
    protected DatastoreEventArgument datastore;

    /**
     * The datastore on which the event occurred.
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
        // Stores the given reference itself, so later changes to that argument object show here.
        this.datastore = value;
    }

}
