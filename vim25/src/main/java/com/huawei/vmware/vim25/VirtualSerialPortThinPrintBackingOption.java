/*
 * Binds VirtualSerialPortThinPrintBackingOption with no fields, carrying just what
 * VirtualDeviceBackingOption carries.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualSerialPortThinPrintBackingOption")
public class VirtualSerialPortThinPrintBackingOption
    extends VirtualDeviceBackingOption
{


}
