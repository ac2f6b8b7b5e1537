/*
 * Gives VirtualDeviceOption the XML type name VirtualSCSIPassthroughOption and adds no fields.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualSCSIPassthroughOption")
public class VirtualSCSIPassthroughOption
    extends VirtualDeviceOption
{


}
