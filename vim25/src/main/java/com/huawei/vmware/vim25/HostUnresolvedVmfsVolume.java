package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A VMFS volume whose copy is not resolved.
 *
 * <p>Java class for HostUnresolvedVmfsVolume complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostUnresolvedVmfsVolume", propOrder = {
    "extent",
    "vmfsLabel",
    "vmfsUuid"
})
public class HostUnresolvedVmfsVolume
    extends DynamicData
{

    // Live list, created on the first call to getExtent. There is no setter, so callers change its
    // contents. Entries are written in list order.
    protected List<HostUnresolvedVmfsExtent> extent;
    // vmfsLabel and vmfsUuid are required by the schema; their setters still accept null.
    @XmlElement(required = true)
    protected String vmfsLabel;
    @XmlElement(required = true)
    protected String vmfsUuid;

    /**
     * Gets the value of the extent property: the live list, created on first use.
     */
    public List<HostUnresolvedVmfsExtent> getExtent() {
        if (extent == null) {
            extent = new ArrayList<HostUnresolvedVmfsExtent>();
        }
        return this.extent;
    }

    /**
     * Gets the value of the vmfsLabel property.
     */
    public String getVmfsLabel() {
        return vmfsLabel;
    }

    /**
     * Sets the value of the vmfsLabel property.
     */
    public void setVmfsLabel(String value) {
        this.vmfsLabel = value;
    }

    /**
     * Gets the value of the vmfsUuid property.
     */
    public String getVmfsUuid() {
        return vmfsUuid;
    }

    /**
     * Sets the value of the vmfsUuid property.
     */
    public void setVmfsUuid(String value) {
        this.vmfsUuid = value;
    }

}
