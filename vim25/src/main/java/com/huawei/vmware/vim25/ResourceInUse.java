package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The resource is in use.
 *
 * <p>Java class for ResourceInUse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResourceInUse", propOrder = {
    "type",
    "name"
})
@XmlSeeAlso({
    // Registers the subtype with the JAXB context so it unmarshals as itself.
    FilterInUse.class
})
public class ResourceInUse
    extends VimFault
{

    // Neither field is marked required, so both may be null and are then left out of the XML.
    protected String type;
    protected String name;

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
