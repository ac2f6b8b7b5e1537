/*
 * Maps VirtualPCIPassthroughPluginBackingInfo with no fields over VirtualDeviceBackingInfo; the
 * XmlSeeAlso entry puts VirtualPCIPassthroughVmiopBackingInfo in the same JAXB context so that
 * subtype can be read through this type.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualPCIPassthroughPluginBackingInfo")
@XmlSeeAlso({
    VirtualPCIPassthroughVmiopBackingInfo.class
})
public class VirtualPCIPassthroughPluginBackingInfo
    extends VirtualDeviceBackingInfo
{


}
