package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A user logged out.
 *
 * <p>Java class for UserLogoutSessionEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserLogoutSessionEvent")
public class UserLogoutSessionEvent
    extends SessionEvent
{


}
