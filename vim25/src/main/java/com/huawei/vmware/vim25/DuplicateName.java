package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The name is already used in the same place.
 *
 * <p>Java class for DuplicateName complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DuplicateName", propOrder = {
    "name",
    "object"
})
public class DuplicateName
    extends VimFault
{

    // Both fields are required by the schema and are written name first. Nulls are neither
    // rejected nor defaulted, and are left out when marshalled.
    @XmlElement(required = true)
    protected String name;
    // Holds a reference to the managed object, not its data.
    @XmlElement(required = true)
    protected ManagedObjectReference object;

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

    /**
     * Gets the value of the object property.
     */
    public ManagedObjectReference getObject() {
        return object;
    }

    /**
     * Sets the value of the object property.
     */
    public void setObject(ManagedObjectReference value) {
        this.object = value;
    }

}
