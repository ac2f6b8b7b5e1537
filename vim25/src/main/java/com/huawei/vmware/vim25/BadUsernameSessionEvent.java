package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A login used a bad user name.
 *
 * <p>Java class for BadUsernameSessionEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BadUsernameSessionEvent")
public class BadUsernameSessionEvent
    extends SessionEvent
{


}
