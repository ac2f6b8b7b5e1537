package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Property filter: which properties of which objects to collect.
 *
 * <p>Java class for PropertyFilterSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyFilterSpec", propOrder = {
    "propSet",
    "objectSet"
})
public class PropertyFilterSpec
    extends DynamicData
{

    // Neither list has a setter; both are filled through their getters, and a null list writes no
    // elements.
    protected List<PropertySpec> propSet;
    protected List<ObjectSpec> objectSet;

    /**
     * Gets the value of the propSet property: the live list, created on first use.
     */
    public List<PropertySpec> getPropSet() {
        // Lazy creation: the same list is returned on every call, so adding to it changes this
        // spec.
        if (propSet == null) {
            propSet = new ArrayList<PropertySpec>();
        }
        return this.propSet;
    }

    /**
     * Gets the value of the objectSet property: the live list, created on first use.
     */
    public List<ObjectSpec> getObjectSet() {
        if (objectSet == null) {
            objectSet = new ArrayList<ObjectSpec>();
        }
        return this.objectSet;
    }

}
