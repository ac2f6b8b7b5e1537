package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Boot devices of a host.
 *
 * <p>Java class for HostBootDeviceInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostBootDeviceInfo")
public class HostBootDeviceInfo
    extends DynamicData
{


}
