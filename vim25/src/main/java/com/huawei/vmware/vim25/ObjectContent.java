package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Properties of one managed object returned by a retrieval.
 *
 * <p>Java class for ObjectContent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ObjectContent", propOrder = {
    "obj",
    "propSet"
})
public class ObjectContent
    extends DynamicData
{

    // Required only in the generated schema; JAXB does not check it on set, so obj must be set
    // before marshalling.
    @XmlElement(required = true)
    protected ManagedObjectReference obj;
    // No setter: the list is filled through getPropSet; a null or empty list writes no propSet
    // elements.
    protected List<DynamicProperty> propSet;

    /**
     * Gets the value of the obj property.
     */
    public ManagedObjectReference getObj() {
        return obj;
    }

    /**
     * Sets the value of the obj property.
     */
    public void setObj(ManagedObjectReference value) {
        this.obj = value;
    }

    /**
     * Gets the value of the propSet property: the live list, created on first use.
     */
    public List<DynamicProperty> getPropSet() {
        // Created lazily so callers can add to the returned list in place; later calls return the
        // same instance.
        if (propSet == null) {
            propSet = new ArrayList<DynamicProperty>();
        }
        return this.propSet;
    }

}
