package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The virtual machine is already registered in the datacenter.
 *
 * <p>Java class for VmAlreadyExistsInDatacenter complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VmAlreadyExistsInDatacenter")
public class VmAlreadyExistsInDatacenter
    extends InvalidFolder
{


}
