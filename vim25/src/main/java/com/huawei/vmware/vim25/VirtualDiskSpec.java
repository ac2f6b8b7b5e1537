package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Settings of a virtual disk to create.
 *
 * <p>Java class for VirtualDiskSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualDiskSpec", propOrder = {
    "diskType",
    "adapterType"
})
@XmlSeeAlso({
    // Lists the subclasses so the JAXB context knows them, and an instance of either can be
    // marshalled and read back under its own xsi:type.
    DeviceBackedVirtualDiskSpec.class,
    FileBackedVirtualDiskSpec.class
})
public class VirtualDiskSpec
    extends DynamicData
{

    // diskType and adapterType are plain strings. Nothing here checks them against
    // VirtualDiskType, and both setters accept null.
    @XmlElement(required = true)
    protected String diskType;
    @XmlElement(required = true)
    protected String adapterType;

    /**
     * Gets the value of the diskType property.
     */
    public String getDiskType() {
        return diskType;
    }

    /**
     * Sets the value of the diskType property.
     */
    public void setDiskType(String value) {
        this.diskType = value;
    }

    /**
     * Gets the value of the adapterType property.
     */
    public String getAdapterType() {
        return adapterType;
    }

    /**
     * Sets the value of the adapterType property.
     */
    public void setAdapterType(String value) {
        this.adapterType = value;
    }

}
