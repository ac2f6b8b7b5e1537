/*
 * Declares the XML type VirtualPCIPassthrough with no fields of its own, so every value comes from
 * VirtualDevice.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualPCIPassthrough")
public class VirtualPCIPassthrough extends VirtualDevice {


}
