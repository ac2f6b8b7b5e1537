package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Descriptor of configuration options.
 *
 * <p>Java class for VirtualMachineConfigOptionDescriptor complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualMachineConfigOptionDescriptor")
public class VirtualMachineConfigOptionDescriptor
    extends DynamicData
{


}
