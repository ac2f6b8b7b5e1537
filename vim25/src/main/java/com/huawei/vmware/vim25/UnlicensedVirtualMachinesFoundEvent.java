package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Unlicensed virtual machines were found.
 *
 * <p>Java class for UnlicensedVirtualMachinesFoundEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnlicensedVirtualMachinesFoundEvent")
public class UnlicensedVirtualMachinesFoundEvent
    extends LicenseEvent
{


}
