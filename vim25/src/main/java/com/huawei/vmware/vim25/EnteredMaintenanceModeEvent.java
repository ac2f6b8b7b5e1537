/*
 * Adds nothing to HostEvent; it exists so this XML type name unmarshals to its own class.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnteredMaintenanceModeEvent")
public class EnteredMaintenanceModeEvent
        extends HostEvent {


}
