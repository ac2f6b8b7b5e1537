/*
 * Binds VirtualSerialPortURIBackingOption with no fields, carrying what
 * VirtualDeviceURIBackingOption carries.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualSerialPortURIBackingOption")
public class VirtualSerialPortURIBackingOption
    extends VirtualDeviceURIBackingOption
{


}
