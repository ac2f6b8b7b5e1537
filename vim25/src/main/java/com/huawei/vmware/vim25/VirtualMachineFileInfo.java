package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Files of a virtual machine.
 *
 * <p>Java class for VirtualMachineFileInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualMachineFileInfo", propOrder = {
    "vmPathName"
})
public class VirtualMachineFileInfo
    extends DynamicData
{

    // Optional element that is null when absent. The path is stored as received, with no parsing
    // or validation.
    protected String vmPathName;

    /**
     * Gets the value of the vmPathName property.
     */
    public String getVmPathName() {
        return vmPathName;
    }

    /**
     * Sets the value of the vmPathName property.
     */
    public void setVmPathName(String value) {
        this.vmPathName = value;
    }

}
