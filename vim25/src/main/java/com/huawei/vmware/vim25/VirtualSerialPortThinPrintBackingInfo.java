/*
 * Binds VirtualSerialPortThinPrintBackingInfo with no fields, carrying what
 * VirtualDeviceBackingInfo carries.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualSerialPortThinPrintBackingInfo")
public class VirtualSerialPortThinPrintBackingInfo
    extends VirtualDeviceBackingInfo
{


}
