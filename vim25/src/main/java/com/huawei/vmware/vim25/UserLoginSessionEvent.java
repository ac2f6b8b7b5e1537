package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A user logged in.
 *
 * <p>Java class for UserLoginSessionEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserLoginSessionEvent")
public class UserLoginSessionEvent
    extends SessionEvent
{


}
