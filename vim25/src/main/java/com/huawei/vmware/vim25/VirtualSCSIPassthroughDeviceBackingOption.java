/*
 * Binds VirtualSCSIPassthroughDeviceBackingOption with no fields, so its data is what
 * VirtualDeviceDeviceBackingOption holds.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualSCSIPassthroughDeviceBackingOption")
public class VirtualSCSIPassthroughDeviceBackingOption
    extends VirtualDeviceDeviceBackingOption
{


}
