package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Scheduled task named by an event.
 *
 * <p>Java class for ScheduledTaskEventArgument complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScheduledTaskEventArgument")
public class ScheduledTaskEventArgument
    extends EntityEventArgument
{


}
