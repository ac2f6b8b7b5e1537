package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A session was terminated.
 *
 * <p>Java class for SessionTerminatedEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SessionTerminatedEvent")
public class SessionTerminatedEvent
    extends SessionEvent
{


}
