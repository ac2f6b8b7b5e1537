/*
 * Declares the JAXB-bound host event base, which adds no fields to Event; its XmlSeeAlso list
 * registers the listed event subclasses so that XML tagged with their types can be unmarshalled
 * into them.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the host events.
 *
 * <p>Java class for HostEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostEvent")
@XmlSeeAlso({
    // A new host event subclass should be added to this list, or a JAXB context built from
    // HostEvent may not know that type.
    AccountUpdatedEvent.class,
    AdminPasswordNotChangedEvent.class,
    DatastoreDiscoveredEvent.class,
    DatastorePrincipalConfigured.class,
    DatastoreRemovedOnHostEvent.class,
    EnteredMaintenanceModeEvent.class,
    EnteredStandbyModeEvent.class,
    EnteringMaintenanceModeEvent.class,
    EnteringStandbyModeEvent.class,
    ExitMaintenanceModeEvent.class,
    IScsiBootFailureEvent.class,
    LocalTSMEnabledEvent.class
})
public class HostEvent
    extends Event
{


}
