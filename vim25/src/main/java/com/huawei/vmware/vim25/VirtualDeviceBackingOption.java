/*
 * Holds no fields of its own beyond DynamicData and acts as the shared XML parent type for the
 * backing option classes.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the device backing options.
 *
 * <p>Java class for VirtualDeviceBackingOption complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualDeviceBackingOption")
@XmlSeeAlso({
    // Through @XmlSeeAlso, binding this class also binds these subclasses, so an option sent under
    // this type can be read as the specific one.
    VirtualDeviceDeviceBackingOption.class,
    VirtualDeviceFileBackingOption.class,
    VirtualDeviceURIBackingOption.class,
    VirtualPCIPassthroughPluginBackingOption.class,
    VirtualPrecisionClockSystemClockBackingOption.class,
    VirtualSerialPortThinPrintBackingOption.class
})
public class VirtualDeviceBackingOption
    extends DynamicData
{


}
