/*
 * Binds VirtualSerialPortURIBackingInfo with no fields, carrying what VirtualDeviceURIBackingInfo
 * carries.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualSerialPortURIBackingInfo")
public class VirtualSerialPortURIBackingInfo
    extends VirtualDeviceURIBackingInfo
{


}
