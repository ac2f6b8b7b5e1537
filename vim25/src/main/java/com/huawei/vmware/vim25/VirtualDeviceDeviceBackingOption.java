/*
 * Extends the backing option type without adding fields, giving the host-device backing options
 * one common XML type.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Option of a host device backing.
 *
 * <p>Java class for VirtualDeviceDeviceBackingOption complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualDeviceDeviceBackingOption")
@XmlSeeAlso({
    // These subclasses are bound alongside this class, which lets JAXB resolve an xsi:type naming
    // any of them where this type is declared.
    VirtualPCIPassthroughDeviceBackingOption.class,
    VirtualPCIPassthroughDynamicBackingOption.class,
    VirtualParallelPortDeviceBackingOption.class,
    VirtualPointingDeviceBackingOption.class,
    VirtualSCSIPassthroughDeviceBackingOption.class,
    VirtualSerialPortDeviceBackingOption.class
})
public class VirtualDeviceDeviceBackingOption
    extends VirtualDeviceBackingOption
{


}
