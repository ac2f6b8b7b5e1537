/*
 * Adds no fields to DynamicData and serves only as the common XML type that every device backing
 * extends.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the device backings.
 *
 * <p>Java class for VirtualDeviceBackingInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualDeviceBackingInfo")
@XmlSeeAlso({
    // Listing the subclasses makes JAXB bind them as well, so a value declared with this type can
    // be read as any of them by its xsi:type.
    VirtualDeviceDeviceBackingInfo.class,
    VirtualDeviceFileBackingInfo.class,
    VirtualDeviceURIBackingInfo.class,
    VirtualEthernetCardDistributedVirtualPortBackingInfo.class,
    VirtualPCIPassthroughPluginBackingInfo.class,
    VirtualSerialPortThinPrintBackingInfo.class
})
public class VirtualDeviceBackingInfo
    extends DynamicData
{


}
