package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Option of a virtual GPU passthrough backing.
 *
 * <p>Java class for VirtualPCIPassthroughVmiopBackingOption complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualPCIPassthroughVmiopBackingOption")
public class VirtualPCIPassthroughVmiopBackingOption
    extends VirtualPCIPassthroughPluginBackingOption
{


}
