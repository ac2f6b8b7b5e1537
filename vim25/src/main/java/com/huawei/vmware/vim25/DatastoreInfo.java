package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Information of a datastore.
 *
 * <p>Java class for DatastoreInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatastoreInfo", propOrder = {
    "name",
    "url"
})
@XmlSeeAlso({
    // Registers the NAS and VMFS subtypes, so a DatastoreInfo reference read from XML may hold
    // either one.
    NasDatastoreInfo.class,
    VmfsDatastoreInfo.class
})
public class DatastoreInfo
    extends DynamicData
{

    // name and url are required by the schema. A null is not rejected here and is left out when
    // marshalled.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String url;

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

}
