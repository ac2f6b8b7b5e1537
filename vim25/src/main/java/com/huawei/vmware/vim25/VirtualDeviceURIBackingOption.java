package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Option of a URI backing.
 *
 * <p>Java class for VirtualDeviceURIBackingOption complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualDeviceURIBackingOption")
@XmlSeeAlso({
    // Lets a URI backing option unmarshal to the listed subtype.
    VirtualSerialPortURIBackingOption.class
})
public class VirtualDeviceURIBackingOption
    extends VirtualDeviceBackingOption
{


}
