package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Storage profile settings.
 *
 * <p>Java class for VirtualMachineProfileSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualMachineProfileSpec")
public class VirtualMachineProfileSpec
    extends DynamicData
{


}
