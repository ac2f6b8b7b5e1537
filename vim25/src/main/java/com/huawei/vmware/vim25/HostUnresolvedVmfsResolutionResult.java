package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Result of resolving one unresolved volume.
 *
 * <p>Java class for HostUnresolvedVmfsResolutionResult complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostUnresolvedVmfsResolutionResult", propOrder = {
    "spec",
    "vmfs",
    "fault"
})
public class HostUnresolvedVmfsResolutionResult
    extends DynamicData
{

    // Only spec is required by the schema, and setSpec still accepts null.
    @XmlElement(required = true)
    protected HostUnresolvedVmfsResolutionSpec spec;
    // vmfs and fault are optional and each may be null. This class does not tie one to the other,
    // so callers check both.
    protected HostVmfsVolume vmfs;
    protected LocalizedMethodFault fault;

    /**
     * Gets the value of the spec property.
     */
    public HostUnresolvedVmfsResolutionSpec getSpec() {
        return spec;
    }

    /**
     * Sets the value of the spec property.
     */
    public void setSpec(HostUnresolvedVmfsResolutionSpec value) {
        this.spec = value;
    }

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

    /**
     * Gets the value of the fault property.
     */
    public LocalizedMethodFault getFault() {
        return fault;
    }

    /**
     * Sets the value of the fault property.
     */
    public void setFault(LocalizedMethodFault value) {
        this.fault = value;
    }

}
