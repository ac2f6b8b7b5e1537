package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Summary of a datastore.
 *
 * <p>Java class for DatastoreSummary complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatastoreSummary", propOrder = {
    "datastore",
    "name",
    "url",
    "capacity",
    "accessible",
    "type"
})
public class DatastoreSummary
    extends DynamicData
{

    // Optional reference, so it may be null.
    protected ManagedObjectReference datastore;
    // Required strings, but the setters take null without a check and a null is then left out of
    // the XML.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String url;
    // This is a primitive, so an absent element reads as 0 and no capacity looks the same as zero
    // capacity. It is also always written.
    protected long capacity;
    // Also a primitive: an absent element reads as false, and false is always written.
    protected boolean accessible;
    @XmlElement(required = true)
    protected String type;

    /**
     * Gets the value of the datastore property.
     */
    public ManagedObjectReference getDatastore() {
        return datastore;
    }

    /**
     * Sets the value of the datastore property.
     */
    public void setDatastore(ManagedObjectReference value) {
        this.datastore = value;
    }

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
     * Gets the value of the url property.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the value of the url property.
     */
    public void setUrl(String value) {
        this.url = value;
    }

    /**
     * Gets the value of the capacity property.
     */
    public long getCapacity() {
        return capacity;
    }

    /**
     * Sets the value of the capacity property.
     */
    public void setCapacity(long value) {
        this.capacity = value;
    }

    /**
     * Gets the value of the accessible property.
     */
    public boolean isAccessible() {
        return accessible;
    }

    /**
     * Sets the value of the accessible property.
     */
    public void setAccessible(boolean value) {
        this.accessible = value;
    }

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

}
