/*
 * Gives VirtualController the XML type name VirtualPS2Controller and adds no fields.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualPS2Controller")
public class VirtualPS2Controller
    extends VirtualController
{


}
