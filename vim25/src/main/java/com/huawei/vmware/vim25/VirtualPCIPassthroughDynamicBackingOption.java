/*
 * Binds the XML type VirtualPCIPassthroughDynamicBackingOption without adding fields, so it
 * carries exactly what VirtualDeviceDeviceBackingOption carries.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualPCIPassthroughDynamicBackingOption")
public class VirtualPCIPassthroughDynamicBackingOption
    extends VirtualDeviceDeviceBackingOption
{


}
