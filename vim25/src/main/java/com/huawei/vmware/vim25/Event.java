/*
 * Binds the Event XML type as a fieldless DynamicData subclass that the other event types extend.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the event types.
 *
 * <p>Java class for Event complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Event")
@XmlSeeAlso({
    // Registering these subclasses lets JAXB read an event element as its concrete subtype instead
    // of plain Event.
    ClusterEvent.class,
    DatastoreEvent.class,
    HostEvent.class,
    LicenseEvent.class,
    LicenseExpiredEvent.class,
    LockerMisconfiguredEvent.class,
    SessionEvent.class,
    UpgradeEvent.class,
    VmEvent.class
})
public class Event
    extends DynamicData
{


}
