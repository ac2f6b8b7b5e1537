package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The device is not supported by the virtual machine version.
 *
 * <p>Java class for DeviceUnsupportedForVmVersion complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceUnsupportedForVmVersion")
public class DeviceUnsupportedForVmVersion
    extends InvalidDeviceSpec
{


}
