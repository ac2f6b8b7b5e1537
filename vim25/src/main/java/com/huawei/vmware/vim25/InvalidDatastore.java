package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The datastore is not valid for the operation.
 *
 * <p>Java class for InvalidDatastore complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvalidDatastore", propOrder = {
    "datastore",
    "name"
})
@XmlSeeAlso({
    // Subtypes listed here become known to a JAXB context built from this class.
    DatastoreNotWritableOnHost.class,
    InaccessibleDatastore.class,
    InvalidDatastorePath.class
})
public class InvalidDatastore
    extends VimFault
{

    // Both fields are optional, so either may be null; setDatastore keeps the given reference, not
    // a copy.
    protected ManagedObjectReference datastore;
    protected String name;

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
     * Gets the value of the name property.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(String value) {
        this.name = value;
    }

}
