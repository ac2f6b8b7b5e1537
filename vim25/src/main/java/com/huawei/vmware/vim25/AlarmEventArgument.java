package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Alarm named by an event.
 *
 * <p>Java class for AlarmEventArgument complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AlarmEventArgument")
public class AlarmEventArgument
    extends EntityEventArgument
{


}
