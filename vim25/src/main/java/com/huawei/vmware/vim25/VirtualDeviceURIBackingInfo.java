package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Backing by a network URI.
 *
 * <p>Java class for VirtualDeviceURIBackingInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualDeviceURIBackingInfo")
@XmlSeeAlso({
    // Lets a URI backing field unmarshal to the listed subtype.
    VirtualSerialPortURIBackingInfo.class
})
public class VirtualDeviceURIBackingInfo
    extends VirtualDeviceBackingInfo
{


}
