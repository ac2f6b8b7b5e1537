/*
 * Config fault bean that adds one required virtual machine name to VmConfigFault's data.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>SoftRuleVioCorrectionDisallowed complex type sources code.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SoftRuleVioCorrectionDisallowed", propOrder = {
    "vmName"
})
public class SoftRuleVioCorrectionDisallowed extends VmConfigFault {

    // Declared required in the mapping; setVmName performs no null or empty-string check.
    @XmlElement(required = true)
    protected String vmName;


    public String getVmName() {
        return vmName;
    }


    public void setVmName(String value) {
        this.vmName = value;
    }

}
