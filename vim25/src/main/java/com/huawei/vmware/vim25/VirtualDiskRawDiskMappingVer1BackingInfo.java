package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Backing of a disk by a raw disk mapping.
 *
 * <p>Java class for VirtualDiskRawDiskMappingVer1BackingInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualDiskRawDiskMappingVer1BackingInfo", propOrder = {
    "lunUuid",
    "deviceName",
    "compatibilityMode",
    "diskMode",
    "uuid",
    "sharing"
})
public class VirtualDiskRawDiskMappingVer1BackingInfo
    extends VirtualDeviceFileBackingInfo
{

    // Every field here is optional, unlike in the flat backing, where diskMode is required.
    // Elements follow propOrder after the inherited fileName and datastore.
    protected String lunUuid;
    // A field of this class, not the one from VirtualDeviceDeviceBackingInfo, because this type
    // extends the file backing.
    protected String deviceName;
    protected String compatibilityMode;
    protected String diskMode;
    protected String uuid;
    // A plain String, not VirtualDiskSharing, so any value is sent unchecked.
    protected String sharing;

    /**
     * Gets the value of the lunUuid property.
     */
    public String getLunUuid() {
        return lunUuid;
    }

    /**
     * Sets the value of the lunUuid property.
     */
    public void setLunUuid(String value) {
        this.lunUuid = value;
    }

    /**
     * Gets the value of the deviceName property.
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Sets the value of the deviceName property.
     */
    public void setDeviceName(String value) {
        this.deviceName = value;
    }

    /**
     * Gets the value of the compatibilityMode property.
     */
    public String getCompatibilityMode() {
        return compatibilityMode;
    }

    /**
     * Sets the value of the compatibilityMode property.
     */
    public void setCompatibilityMode(String value) {
        this.compatibilityMode = value;
    }

    /**
     * Gets the value of the diskMode property.
     */
    public String getDiskMode() {
        return diskMode;
    }

    /**
     * Sets the value of the diskMode property.
     */
    public void setDiskMode(String value) {
        this.diskMode = value;
    }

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
     * Gets the value of the sharing property.
     */
    public String getSharing() {
        return sharing;
    }

    /**
     * Sets the value of the sharing property.
     */
    public void setSharing(String value) {
        this.sharing = value;
    }

}
