package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A VMFS volume.
 *
 * <p>Java class for HostVmfsVolume complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostVmfsVolume", propOrder = {
    "uuid",
    "extent"
})
public class HostVmfsVolume
    extends HostFileSystemVolume
{

    // Required by the schema; setUuid does not check for null.
    @XmlElement(required = true)
    protected String uuid;
    // Live extent list, created on the first call to getExtent, which never returns null. There is
    // no setter. In XML the uuid comes first, then the extents.
    protected List<HostScsiDiskPartition> extent;

    /**
     * Gets the value of the uuid property.
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Sets the value of the uuid property.
     */
    public void setUuid(String value) {
        this.uuid = value;
    }

    /**
     * Gets the value of the extent property: the live list, created on first use.
     */
    public List<HostScsiDiskPartition> getExtent() {
        if (extent == null) {
            extent = new ArrayList<HostScsiDiskPartition>();
        }
        return this.extent;
    }

}
