/*
 * Adds nothing to HostEvent; it gives this XML type name a distinct class when events are
 * unmarshalled.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnteringMaintenanceModeEvent")
public class EnteringMaintenanceModeEvent
        extends HostEvent {


}
