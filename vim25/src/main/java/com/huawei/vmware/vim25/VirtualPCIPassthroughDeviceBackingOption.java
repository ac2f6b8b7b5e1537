/*
 * Binds the XML type VirtualPCIPassthroughDeviceBackingOption without adding fields; all its data
 * is what VirtualDeviceDeviceBackingOption already holds.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualPCIPassthroughDeviceBackingOption")
public class VirtualPCIPassthroughDeviceBackingOption
    extends VirtualDeviceDeviceBackingOption
{


}
