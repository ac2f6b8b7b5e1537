package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A partition of a SCSI disk.
 *
 * <p>Java class for HostScsiDiskPartition complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostScsiDiskPartition", propOrder = {
    "diskName",
    "partition"
})
public class HostScsiDiskPartition
    extends DynamicData
{

    // Required, though setDiskName still takes null.
    @XmlElement(required = true)
    protected String diskName;
    // A primitive int cannot be absent: it defaults to 0 and is always written to XML, even if
    // never set.
    protected int partition;

    /**
     * Gets the value of the diskName property.
     */
    public String getDiskName() {
        return diskName;
    }

    /**
     * Sets the value of the diskName property.
     */
    public void setDiskName(String value) {
        this.diskName = value;
    }

    /**
     * Gets the value of the partition property.
     */
    public int getPartition() {
        return partition;
    }

    /**
     * Sets the value of the partition property.
     */
    public void setPartition(int value) {
        this.partition = value;
    }

}
