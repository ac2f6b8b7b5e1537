package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the task schedules.
 *
 * <p>Java class for TaskScheduler complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskScheduler")
@XmlSeeAlso({
    // Known subclasses for JAXB, so xsi:type values naming them bind to those classes.
    AfterStartupTaskScheduler.class,
    RecurrentTaskScheduler.class
})
public class TaskScheduler
    extends DynamicData
{


}
