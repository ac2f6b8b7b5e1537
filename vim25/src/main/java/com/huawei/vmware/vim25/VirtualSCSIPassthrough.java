/*
 * Gives VirtualDevice the XML type name VirtualSCSIPassthrough and adds no fields.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualSCSIPassthrough")
public class VirtualSCSIPassthrough
    extends VirtualDevice
{


}
