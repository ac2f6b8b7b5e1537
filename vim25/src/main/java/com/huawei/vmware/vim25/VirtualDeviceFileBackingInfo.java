package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Backing by a file.
 *
 * <p>Java class for VirtualDeviceFileBackingInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualDeviceFileBackingInfo", propOrder = {
    "fileName",
    "datastore"
})
@XmlSeeAlso({
    // Lets a file backing field unmarshal to any listed subtype, including both disk backings.
    VirtualDiskFlatVer2BackingInfo.class,
    VirtualDiskRawDiskMappingVer1BackingInfo.class,
    VirtualParallelPortFileBackingInfo.class,
    VirtualSerialPortFileBackingInfo.class
})
public class VirtualDeviceFileBackingInfo
    extends VirtualDeviceBackingInfo
{

    // Required in the schema, while datastore is optional. The setter does not check for null.
    @XmlElement(required = true)
    protected String fileName;
    // Optional. When null, the element is left out.
    protected ManagedObjectReference datastore;

    /**
     * Gets the value of the fileName property.
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Sets the value of the fileName property.
     */
    public void setFileName(String value) {
        this.fileName = value;
    }

    /**
     * Gets the value of the datastore property.
     */
    public ManagedObjectReference getDatastore() {
        return datastore;
    }

    /**
     * Sets the value of the datastore property.
     */
    public void setDatastore(ManagedObjectReference value) {
        this.datastore = value;
    }

}
