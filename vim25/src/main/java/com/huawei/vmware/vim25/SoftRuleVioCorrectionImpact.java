/*
 * Config fault bean holding a single required vmName on top of VmConfigFault's fields.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>SoftRuleVioCorrectionImpact complex type sources code.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SoftRuleVioCorrectionImpact", propOrder = {
    "vmName"
})
public class SoftRuleVioCorrectionImpact extends VmConfigFault {

    // The required flag is schema-only; nothing here stops a null name from being stored or
    // marshalled.
    @XmlElement(required = true)
    protected String vmName;


    public String getVmName() {
        return vmName;
    }


    public void setVmName(String value) {
        this.vmName = value;
    }

}
