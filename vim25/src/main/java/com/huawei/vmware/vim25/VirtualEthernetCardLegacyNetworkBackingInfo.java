package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Network adapter backing by a legacy network name.
 *
 * <p>Java class for VirtualEthernetCardLegacyNetworkBackingInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualEthernetCardLegacyNetworkBackingInfo")
public class VirtualEthernetCardLegacyNetworkBackingInfo
    extends VirtualDeviceDeviceBackingInfo
{


}
