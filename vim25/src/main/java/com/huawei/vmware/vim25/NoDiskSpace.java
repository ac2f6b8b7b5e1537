package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The datastore has no room left.
 *
 * <p>Java class for NoDiskSpace complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NoDiskSpace", propOrder = {
    "datastore"
})
public class NoDiskSpace
    extends FileFault
{

    // Required: the datastore that ran out of room, given as a string rather than a
    // ManagedObjectReference.
    @XmlElement(required = true)
    protected String datastore;

    /**
     * Gets the value of the datastore property.
     */
    public String getDatastore() {
        return datastore;
    }

    /**
     * Sets the value of the datastore property.
     */
    public void setDatastore(String value) {
        this.datastore = value;
    }

}
