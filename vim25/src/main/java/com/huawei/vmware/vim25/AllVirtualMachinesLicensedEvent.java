package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * All virtual machines are licensed.
 *
 * <p>Java class for AllVirtualMachinesLicensedEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AllVirtualMachinesLicensedEvent")
public class AllVirtualMachinesLicensedEvent
    extends LicenseEvent
{


}
