package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Properties to collect for one managed object type.
 *
 * <p>Java class for PropertySpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertySpec", propOrder = {
    "type",
    "all",
    "pathSet"
})
public class PropertySpec
    extends DynamicData
{

    // Required in the schema; the setter does not check it.
    @XmlElement(required = true)
    protected String type;
    // Nullable Boolean: null omits the element, and unboxing isAll() when it is null throws.
    protected Boolean all;
    // No setter; paths are added through getPathSet, and an untouched list writes nothing.
    protected List<String> pathSet;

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
     * Gets the value of the all property.
     */
    public Boolean isAll() {
        return all;
    }

    /**
     * Sets the value of the all property.
     */
    public void setAll(Boolean value) {
        this.all = value;
    }

    /**
     * Gets the value of the pathSet property: the live list, created on first use.
     */
    public List<String> getPathSet() {
        // Created lazily and then shared, so edits to the returned list are kept.
        if (pathSet == null) {
            pathSet = new ArrayList<String>();
        }
        return this.pathSet;
    }

}
