package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Information of a VMFS datastore.
 *
 * <p>Java class for VmfsDatastoreInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VmfsDatastoreInfo", propOrder = {
    "vmfs"
})
public class VmfsDatastoreInfo
    extends DatastoreInfo
{

    // Null when the element is absent. DataStoreAction reads the extents and the volume uuid
    // straight from this value.
    protected HostVmfsVolume vmfs;

    /**
     * Gets the value of the vmfs property.
     */
    public HostVmfsVolume getVmfs() {
        return vmfs;
    }

    /**
     * Sets the value of the vmfs property.
     */
    public void setVmfs(HostVmfsVolume value) {
        this.vmfs = value;
    }

}
