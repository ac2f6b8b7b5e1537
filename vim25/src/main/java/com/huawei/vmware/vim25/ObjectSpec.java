package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Starting object of a property filter and the traversal from it.
 *
 * <p>Java class for ObjectSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ObjectSpec", propOrder = {
    "obj",
    "skip",
    "selectSet"
})
public class ObjectSpec
    extends DynamicData
{

    // Required in the schema but not enforced here; leaving obj null gives output without the
    // element.
    @XmlElement(required = true)
    protected ManagedObjectReference obj;
    // A Boolean rather than a boolean so that null can mean "not set", which omits the element;
    // unboxing isSkip() when null throws.
    protected Boolean skip;
    // No setter; entries are added through getSelectSet.
    protected List<SelectionSpec> selectSet;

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
     * Gets the value of the skip property.
     */
    public Boolean isSkip() {
        return skip;
    }

    /**
     * Sets the value of the skip property.
     */
    public void setSkip(Boolean value) {
        this.skip = value;
    }

    /**
     * Gets the value of the selectSet property: the live list, created on first use.
     */
    public List<SelectionSpec> getSelectSet() {
        // Lazy creation means the field stays null until first read, so an untouched spec writes
        // no selectSet.
        if (selectSet == null) {
            selectSet = new ArrayList<SelectionSpec>();
        }
        return this.selectSet;
    }

}
