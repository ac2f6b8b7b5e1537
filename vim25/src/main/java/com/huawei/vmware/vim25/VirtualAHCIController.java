package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * AHCI SATA controller.
 *
 * <p>Java class for VirtualAHCIController complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualAHCIController")
public class VirtualAHCIController
    extends VirtualSATAController
{


}
