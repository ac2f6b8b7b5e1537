package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Property changes of one managed object.
 *
 * <p>Java class for ObjectUpdate complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ObjectUpdate", propOrder = {
    "kind",
    "obj",
    "changeSet"
})
public class ObjectUpdate
    extends DynamicData
{

    // kind and obj are both required in the schema, yet neither setter rejects null.
    @XmlElement(required = true)
    protected ObjectUpdateKind kind;
    @XmlElement(required = true)
    protected ManagedObjectReference obj;
    // Optional and without a setter; changes are added through getChangeSet.
    protected List<PropertyChange> changeSet;

    /**
     * Gets the value of the kind property.
     */
    public ObjectUpdateKind getKind() {
        return kind;
    }

    /**
     * Sets the value of the kind property.
     */
    public void setKind(ObjectUpdateKind value) {
        this.kind = value;
    }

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
     * Gets the value of the changeSet property: the live list, created on first use.
     */
    public List<PropertyChange> getChangeSet() {
        // The list is created on first call and then shared, so changes made through it are
        // marshalled.
        if (changeSet == null) {
            changeSet = new ArrayList<PropertyChange>();
        }
        return this.changeSet;
    }

}
