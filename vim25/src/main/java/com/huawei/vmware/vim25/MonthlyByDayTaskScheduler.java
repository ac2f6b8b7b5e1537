package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Adds one day element after the fields inherited from MonthlyTaskScheduler.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MonthlyByDayTaskScheduler", propOrder = {
    "day"
})
public class MonthlyByDayTaskScheduler
    extends MonthlyTaskScheduler
{

    // Primitive int with no range check here; when the element is absent on input it defaults to
    // 0.
    protected int day;

    /**
     * Ruft den Wert der day-Eigenschaft ab.
     * 
     */
    public int getDay() {
        return day;
    }

    /**
     * Legt den Wert der day-Eigenschaft fest.
     * 
     */
    public void setDay(int value) {
        this.day = value;
    }

}
