/*
 * Gives VirtualDeviceOption the XML type name VirtualPointingDeviceOption and adds no fields.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualPointingDeviceOption")
public class VirtualPointingDeviceOption
    extends VirtualDeviceOption
{


}
