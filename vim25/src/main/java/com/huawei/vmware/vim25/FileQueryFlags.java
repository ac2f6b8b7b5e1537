package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Details to report for each file found.
 *
 * <p>Java class for FileQueryFlags complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileQueryFlags", propOrder = {
    "fileType",
    "fileSize",
    "modification",
    "fileOwner"
})
public class FileQueryFlags
    extends DynamicData
{

    // The three primitive flags are always marshalled and are false when unset. fileOwner is a
    // Boolean, so null leaves its element out.
    protected boolean fileType;
    protected boolean fileSize;
    protected boolean modification;
    protected Boolean fileOwner;

    /**
     * Gets the value of the fileType property.
     */
    public boolean isFileType() {
        return fileType;
    }

    /**
     * Sets the value of the fileType property.
     */
    public void setFileType(boolean value) {
        this.fileType = value;
    }

    /**
     * Gets the value of the fileSize property.
     */
    public boolean isFileSize() {
        return fileSize;
    }

    /**
     * Sets the value of the fileSize property.
     */
    public void setFileSize(boolean value) {
        this.fileSize = value;
    }

    /**
     * Gets the value of the modification property.
     */
    public boolean isModification() {
        return modification;
    }

    /**
     * Sets the value of the modification property.
     */
    public void setModification(boolean value) {
        this.modification = value;
    }

    /**
     * Gets the value of the fileOwner property.
     */
    public Boolean isFileOwner() {
        // Returns null, not false, when fileOwner was never set or was absent from the response.
        return fileOwner;
    }

    /**
     * Sets the value of the fileOwner property.
     */
    public void setFileOwner(Boolean value) {
        this.fileOwner = value;
    }

}
