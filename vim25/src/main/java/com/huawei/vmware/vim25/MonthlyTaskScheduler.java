/*
 * JAXB binding that adds no fields to DailyTaskScheduler and only places its schema type in the
 * hierarchy.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Monthly task schedule.
 *
 * <p>Java class for MonthlyTaskScheduler complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MonthlyTaskScheduler")
@XmlSeeAlso({
    // Listing the subclass registers it with the JAXB context, so it can be unmarshalled where
    // this type is declared.
    MonthlyByDayTaskScheduler.class
})
public class MonthlyTaskScheduler
    extends DailyTaskScheduler
{


}
