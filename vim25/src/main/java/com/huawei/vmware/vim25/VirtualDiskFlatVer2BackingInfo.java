package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Backing of a disk by a flat file.
 *
 * <p>Java class for VirtualDiskFlatVer2BackingInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualDiskFlatVer2BackingInfo", propOrder = {
    "diskMode",
    "uuid",
    "sharing"
})
public class VirtualDiskFlatVer2BackingInfo
    extends VirtualDeviceFileBackingInfo
{

    // diskMode is required in the schema. It is a plain String, so its value is not checked here.
    @XmlElement(required = true)
    protected String diskMode;
    // uuid and sharing are optional plain Strings. sharing is not checked against
    // VirtualDiskSharing values.
    protected String uuid;
    protected String sharing;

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
