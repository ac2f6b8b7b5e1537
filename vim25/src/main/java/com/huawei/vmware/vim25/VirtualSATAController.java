/*
 * Maps VirtualSATAController over VirtualController without fields; XmlSeeAlso registers
 * VirtualAHCIController so that subtype resolves when read through this type.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualSATAController")
@XmlSeeAlso({
    VirtualAHCIController.class
})
public class VirtualSATAController
    extends VirtualController
{


}
