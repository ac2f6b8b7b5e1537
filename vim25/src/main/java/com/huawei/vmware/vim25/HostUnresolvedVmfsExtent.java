package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One extent of an unresolved VMFS volume.
 *
 * <p>Java class for HostUnresolvedVmfsExtent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostUnresolvedVmfsExtent", propOrder = {
    "device",
    "devicePath",
    "vmfsUuid",
    "isHeadExtent",
    "reason"
})
public class HostUnresolvedVmfsExtent
    extends DynamicData
{

    // The first three fields are required by the schema, but the setters do not enforce it.
    // setDevice stores the given HostScsiDiskPartition itself, not a copy.
    @XmlElement(required = true)
    protected HostScsiDiskPartition device;
    @XmlElement(required = true)
    protected String devicePath;
    @XmlElement(required = true)
    protected String vmfsUuid;
    // Primitive boolean: it defaults to false, is always marshalled, and cannot tell "not set"
    // from false. The getter name follows the field name, hence isIsHeadExtent.
    protected boolean isHeadExtent;
    // Optional plain string; no enum check is made when set or unmarshalled.
    protected String reason;

    /**
     * Gets the value of the device property.
     */
    public HostScsiDiskPartition getDevice() {
        return device;
    }

    /**
     * Sets the value of the device property.
     */
    public void setDevice(HostScsiDiskPartition value) {
        this.device = value;
    }

    /**
     * Gets the value of the devicePath property.
     */
    public String getDevicePath() {
        return devicePath;
    }

    /**
     * Sets the value of the devicePath property.
     */
    public void setDevicePath(String value) {
        this.devicePath = value;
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

    /**
     * Gets the value of the isHeadExtent property.
     */
    public boolean isIsHeadExtent() {
        return isHeadExtent;
    }

    /**
     * Sets the value of the isHeadExtent property.
     */
    public void setIsHeadExtent(boolean value) {
        this.isHeadExtent = value;
    }

    /**
     * Gets the value of the reason property.
     */
    public String getReason() {
        return reason;
    }

    /**
     * Sets the value of the reason property.
     */
    public void setReason(String value) {
        this.reason = value;
    }

}
