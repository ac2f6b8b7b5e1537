package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Files found in one datastore folder.
 *
 * <p>Java class for HostDatastoreBrowserSearchResults complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostDatastoreBrowserSearchResults", propOrder = {
    "datastore",
    "folderPath",
    "file"
})
public class HostDatastoreBrowserSearchResults
    extends DynamicData
{

    // datastore and folderPath are optional and stay null when absent.
    protected ManagedObjectReference datastore;
    protected String folderPath;
    protected List<FileInfo> file;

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

    /**
     * Gets the value of the folderPath property.
     */
    public String getFolderPath() {
        return folderPath;
    }

    /**
     * Sets the value of the folderPath property.
     */
    public void setFolderPath(String value) {
        this.folderPath = value;
    }

    /**
     * Gets the value of the file property: the live list, created on first use.
     */
    public List<FileInfo> getFile() {
        // There is no setter, so add FileInfo entries to the returned list. A result with no file
        // elements gives an empty list, not null.
        if (file == null) {
            file = new ArrayList<FileInfo>();
        }
        return this.file;
    }

}
