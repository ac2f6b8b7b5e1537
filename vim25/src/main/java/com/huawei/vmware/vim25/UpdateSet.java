package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Changes reported since a given update version.
 *
 * <p>Java class for UpdateSet complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateSet", propOrder = {
    "version",
    "filterSet",
    "truncated"
})
public class UpdateSet
    extends DynamicData
{

    // Required in the schema, but JAXB supplies no default, so a missing element leaves null.
    @XmlElement(required = true)
    protected String version;
    // Null until first read or unmarshalled; through the getter, an absent list and an empty one
    // both read as empty.
    protected List<PropertyFilterUpdate> filterSet;
    // Boolean rather than boolean, so isTruncated may return null; test it with
    // Boolean.TRUE.equals.
    protected Boolean truncated;

    /**
     * Gets the value of the version property.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the filterSet property: the live list, created on first use.
     */
    public List<PropertyFilterUpdate> getFilterSet() {
        if (filterSet == null) {
            filterSet = new ArrayList<PropertyFilterUpdate>();
        }
        return this.filterSet;
    }

    /**
     * Gets the value of the truncated property.
     */
    public Boolean isTruncated() {
        return truncated;
    }

    /**
     * Sets the value of the truncated property.
     */
    public void setTruncated(Boolean value) {
        this.truncated = value;
    }

}
