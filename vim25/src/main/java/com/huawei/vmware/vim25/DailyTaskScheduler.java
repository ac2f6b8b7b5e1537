/*
 * Binds the DailyTaskScheduler XML type to HourlyTaskScheduler, adding no fields of its own.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Daily task schedule.
 *
 * <p>Java class for DailyTaskScheduler complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DailyTaskScheduler")
@XmlSeeAlso({
    // Listing the subclass lets JAXB bind it when this type is read or written.
    MonthlyTaskScheduler.class
})
public class DailyTaskScheduler
    extends HourlyTaskScheduler
{


}
