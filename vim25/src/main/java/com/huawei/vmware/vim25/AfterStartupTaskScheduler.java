/*
 * Extends TaskScheduler with a single minute count, stored and returned without any range
 * checking.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AfterStartupTaskScheduler", propOrder = {
    "minute"
})
public class AfterStartupTaskScheduler
    extends TaskScheduler
{

    // Primitive int, so a missing element reads as 0; negative values are stored as given.
    protected int minute;

    public int getMinute() {
        return minute;
    }

    public void setMinute(int value) {
        this.minute = value;
    }

}
