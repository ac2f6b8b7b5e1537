/*
 * Gives VirtualEthernetCard the XML type name VirtualPCNet32 and adds no fields of its own.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualPCNet32")
public class VirtualPCNet32
    extends VirtualEthernetCard
{


}
