/*
 * Event type extending HostEvent that adds no elements beyond those it inherits.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdminPasswordNotChangedEvent")
public class AdminPasswordNotChangedEvent
    extends HostEvent
{


}
