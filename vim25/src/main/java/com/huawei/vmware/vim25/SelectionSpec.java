package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Named reference to a traversal spec.
 *
 * <p>Java class for SelectionSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SelectionSpec", propOrder = {
    "name"
})
@XmlSeeAlso({
    // Lets JAXB know the subclass, so an element typed SelectionSpec whose xsi:type names
    // TraversalSpec is read as a TraversalSpec.
    TraversalSpec.class
})
public class SelectionSpec
    extends DynamicData
{

    protected String name;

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
