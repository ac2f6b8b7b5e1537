package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Blocks of a virtual disk are not fully provisioned.
 *
 * <p>Java class for VirtualDiskBlocksNotFullyProvisioned complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualDiskBlocksNotFullyProvisioned")
public class VirtualDiskBlocksNotFullyProvisioned
    extends DeviceBackingNotSupported
{


}
