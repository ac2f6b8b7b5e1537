package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Array of managed object references, as a property value.
 *
 * <p>Java class for ArrayOfManagedObjectReference complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfManagedObjectReference", propOrder = {
    "managedObjectReference"
})
public class ArrayOfManagedObjectReference
{

    // Renaming the field is harmless, but the element name here must stay ManagedObjectReference
    // to match the XML.
    @XmlElement(name = "ManagedObjectReference")
    protected List<ManagedObjectReference> managedObjectReference;

    /**
     * Gets the value of the managedObjectReference property: the live list, created on first use.
     */
    public List<ManagedObjectReference> getManagedObjectReference() {
        // There is no setter. Absent elements and an empty list both marshal to nothing.
        if (managedObjectReference == null) {
            managedObjectReference = new ArrayList<ManagedObjectReference>();
        }
        return this.managedObjectReference;
    }

}
