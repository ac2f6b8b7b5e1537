package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A virtual machine file that could not be updated.
 *
 * <p>Java class for UpdateVirtualMachineFilesResultFailedVmFileInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateVirtualMachineFilesResultFailedVmFileInfo")
public class UpdateVirtualMachineFilesResultFailedVmFileInfo
    extends DynamicData
{


}
