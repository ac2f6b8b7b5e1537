package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Configuration options of a virtual machine.
 *
 * <p>Java class for VirtualMachineConfigOption complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualMachineConfigOption")
public class VirtualMachineConfigOption
    extends DynamicData
{


}
