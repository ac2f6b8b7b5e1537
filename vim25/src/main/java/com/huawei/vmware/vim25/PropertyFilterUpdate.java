package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Updates reported for one property filter.
 *
 * <p>Java class for PropertyFilterUpdate complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyFilterUpdate", propOrder = {
    "filter",
    "objectSet"
})
public class PropertyFilterUpdate
    extends DynamicData
{

    // Required in the schema; not enforced by the setter.
    @XmlElement(required = true)
    protected ManagedObjectReference filter;
    // Optional; a null or empty list writes no objectSet elements.
    protected List<ObjectUpdate> objectSet;

    /**
     * Gets the value of the filter property.
     */
    public ManagedObjectReference getFilter() {
        return filter;
    }

    /**
     * Sets the value of the filter property.
     */
    public void setFilter(ManagedObjectReference value) {
        this.filter = value;
    }

    /**
     * Gets the value of the objectSet property: the live list, created on first use.
     */
    public List<ObjectUpdate> getObjectSet() {
        // The list is created on first call and kept, so callers read and add to the same
        // instance.
        if (objectSet == null) {
            objectSet = new ArrayList<ObjectUpdate>();
        }
        return this.objectSet;
    }

}
