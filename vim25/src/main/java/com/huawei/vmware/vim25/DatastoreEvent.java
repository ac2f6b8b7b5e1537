package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The base class for events affecting a Datastore.
 * 
 * 
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatastoreEvent", propOrder = {
    "datastore"
})
@XmlSeeAlso({
    // Each subclass is listed so the JAXB context binds it and can resolve it by xsi:type. A new
    // subclass left off this list is not known through this class.
    DatastoreDuplicatedEvent.class,
    DatastoreDestroyedEvent.class,
    DatastoreIORMReconfiguredEvent.class,
    DatastoreFileEvent.class,
    DatastoreCapacityIncreasedEvent.class,
    NonVIWorkloadDetectedOnDatastoreEvent.class,
    DatastoreRenamedEvent.class
})
public class DatastoreEvent
    extends Event
{

    // Not marked required, unlike the same-named field in DatastoreDiscoveredEvent, so it may be
    // absent.
    protected DatastoreEventArgument datastore;

    /**
     * The Datastore on which the event occurred.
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
