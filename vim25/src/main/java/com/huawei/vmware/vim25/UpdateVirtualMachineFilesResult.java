package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Extends DynamicData, so the inherited elements come before failedVmFile on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateVirtualMachineFilesResult", propOrder = {
    "failedVmFile"
})
public class UpdateVirtualMachineFilesResult
    extends DynamicData
{

    // Has no setter. Callers change the list returned by getFailedVmFile directly.
    protected List<UpdateVirtualMachineFilesResultFailedVmFileInfo> failedVmFile;

    /**
     * Gets the value of the failedVmFile property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the failedVmFile property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFailedVmFile().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link UpdateVirtualMachineFilesResultFailedVmFileInfo }
     * 
     * 
     */
    public List<UpdateVirtualMachineFilesResultFailedVmFileInfo> getFailedVmFile() {
        // Created on first access, so callers never get null. No failures and an absent element
        // both read as an empty list.
        if (failedVmFile == null) {
            failedVmFile = new ArrayList<UpdateVirtualMachineFilesResultFailedVmFileInfo>();
        }
        return this.failedVmFile;
    }

}
