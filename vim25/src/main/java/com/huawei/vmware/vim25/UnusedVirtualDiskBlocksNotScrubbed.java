package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Unused blocks of a virtual disk were not scrubbed.
 *
 * <p>Java class for UnusedVirtualDiskBlocksNotScrubbed complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnusedVirtualDiskBlocksNotScrubbed")
public class UnusedVirtualDiskBlocksNotScrubbed
    extends DeviceBackingNotSupported
{


}
