package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The session was already authenticated.
 *
 * <p>Java class for AlreadyAuthenticatedSessionEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AlreadyAuthenticatedSessionEvent")
public class AlreadyAuthenticatedSessionEvent
    extends SessionEvent
{


}
