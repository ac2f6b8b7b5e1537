package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A file on a datastore.
 *
 * <p>Java class for FileInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileInfo", propOrder = {
    "path",
    "fileSize"
})
@XmlSeeAlso({
    // Registers the floppy image and folder subtypes for xsi:type mapping.
    FloppyImageFileInfo.class,
    FolderFileInfo.class
})
public class FileInfo
    extends DynamicData
{

    @XmlElement(required = true)
    protected String path;
    // Boxed, so an absent size stays null and is left out when written. Unboxing it without a
    // check throws NullPointerException.
    protected Long fileSize;

    /**
     * Gets the value of the path property.
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the fileSize property.
     */
    public Long getFileSize() {
        return fileSize;
    }

    /**
     * Sets the value of the fileSize property.
     */
    public void setFileSize(Long value) {
        this.fileSize = value;
    }

}
