/*
 * Extends LicenseSource with one optional remainingHours element, bound by field.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EvaluationLicenseSource", propOrder = {"remainingHours"})
public class EvaluationLicenseSource
        extends LicenseSource {

    // A boxed Long, so an absent element leaves this null, which is distinct from an explicit
    // zero.
    protected Long remainingHours;

    public Long getRemainingHours() {
        return this.remainingHours;
    }

    public void setRemainingHours(Long remainingHours) {
        this.remainingHours = remainingHours;
    }

}
