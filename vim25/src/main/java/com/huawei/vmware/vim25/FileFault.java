package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the faults about a file.
 *
 * <p>Java class for FileFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileFault", propOrder = {
    "file"
})
@XmlSeeAlso({
    // Registers the file fault subtypes for xsi:type mapping, and each of them inherits the file
    // element below.
    DirectoryNotEmpty.class,
    FileAlreadyExists.class,
    FileLocked.class,
    FileNameTooLong.class,
    FileNotFound.class,
    FileNotWritable.class,
    IncorrectFileType.class,
    NoDiskSpace.class
})
public class FileFault
    extends VimFault
{

    // Required by the schema. The elements of a subtype follow it when marshalled.
    @XmlElement(required = true)
    protected String file;

    /**
     * Gets the value of the file property.
     */
    public String getFile() {
        return file;
    }

    /**
     * Sets the value of the file property.
     */
    public void setFile(String value) {
        this.file = value;
    }

}
