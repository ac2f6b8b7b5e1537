package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The global message changed.
 *
 * <p>Java class for GlobalMessageChangedEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GlobalMessageChangedEvent")
public class GlobalMessageChangedEvent
    extends SessionEvent
{


}
