package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Some virtual machines are not licensed.
 *
 * <p>Java class for UnlicensedVirtualMachinesEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnlicensedVirtualMachinesEvent")
public class UnlicensedVirtualMachinesEvent
    extends LicenseEvent
{


}
