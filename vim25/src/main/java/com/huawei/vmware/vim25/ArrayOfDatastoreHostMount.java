package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Array of datastore mounts, as a property value.
 *
 * <p>Java class for ArrayOfDatastoreHostMount complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfDatastoreHostMount", propOrder = {
    "datastoreHostMount"
})
public class ArrayOfDatastoreHostMount
{

    // The XML element name starts with a capital letter, unlike the field name. There is no
    // setter, so content is changed through the returned list.
    @XmlElement(name = "DatastoreHostMount")
    protected List<DatastoreHostMount> datastoreHostMount;

    /**
     * Gets the value of the datastoreHostMount property: the live list, created on first use.
     */
    public List<DatastoreHostMount> getDatastoreHostMount() {
        // Lazy creation means the getter never returns null. An absent or empty array both come
        // back as an empty list.
        if (datastoreHostMount == null) {
            datastoreHostMount = new ArrayList<DatastoreHostMount>();
        }
        return this.datastoreHostMount;
    }

}
