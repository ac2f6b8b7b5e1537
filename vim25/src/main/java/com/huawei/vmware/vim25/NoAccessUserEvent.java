package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A user without access tried to log in.
 *
 * <p>Java class for NoAccessUserEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NoAccessUserEvent")
public class NoAccessUserEvent
    extends SessionEvent
{


}
