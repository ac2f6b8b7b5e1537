package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Step from an object to the objects named by one of its properties.
 *
 * <p>Java class for TraversalSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TraversalSpec", propOrder = {
    "type",
    "path",
    "skip",
    "selectSet"
})
public class TraversalSpec
    extends SelectionSpec
{

    // These elements follow the inherited name element, because JAXB writes superclass properties
    // before this propOrder.
    @XmlElement(required = true)
    protected String type;
    @XmlElement(required = true)
    protected String path;
    // Wrapper type: null means the element is absent, which is not the same as false.
    protected Boolean skip;
    // Entries may be SelectionSpec or TraversalSpec objects. There is no setter, so fill it
    // through getSelectSet.
    protected List<SelectionSpec> selectSet;

    /**
     * Gets the value of the type property.
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the path property.
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     */
    public void setPath(String value) {
        this.path = value;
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
        // Created lazily; callers add to the returned list, which is this object's own.
        if (selectSet == null) {
            selectSet = new ArrayList<SelectionSpec>();
        }
        return this.selectSet;
    }

}
