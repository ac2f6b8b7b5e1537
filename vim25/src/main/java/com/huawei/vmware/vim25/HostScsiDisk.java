package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A SCSI disk.
 *
 * <p>Java class for HostScsiDisk complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostScsiDisk")
public class HostScsiDisk
    extends ScsiLun
{


}
