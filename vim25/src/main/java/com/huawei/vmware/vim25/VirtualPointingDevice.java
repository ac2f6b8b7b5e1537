/*
 * Gives VirtualDevice the XML type name VirtualPointingDevice and adds no fields of its own.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualPointingDevice")
public class VirtualPointingDevice
    extends VirtualDevice
{


}
