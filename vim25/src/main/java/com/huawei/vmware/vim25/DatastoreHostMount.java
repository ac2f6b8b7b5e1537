package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Mount of a datastore on one host.
 *
 * <p>Java class for DatastoreHostMount complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatastoreHostMount", propOrder = {
    "key",
    "mountInfo"
})
public class DatastoreHostMount
    extends DynamicData
{

    // Both elements are required by the schema and are written key first, as propOrder lists them.
    // Nothing here rejects a null, which is left out of the XML.
    @XmlElement(required = true)
    protected ManagedObjectReference key;
    @XmlElement(required = true)
    protected HostMountInfo mountInfo;

    /**
     * Gets the value of the key property.
     */
    public ManagedObjectReference getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     */
    public void setKey(ManagedObjectReference value) {
        this.key = value;
    }

    /**
     * Gets the value of the mountInfo property.
     */
    public HostMountInfo getMountInfo() {
        return mountInfo;
    }

    /**
     * Sets the value of the mountInfo property.
     */
    public void setMountInfo(HostMountInfo value) {
        this.mountInfo = value;
    }

}
