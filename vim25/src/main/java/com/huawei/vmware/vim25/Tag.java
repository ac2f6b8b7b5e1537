package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A tag set on a managed entity.
 *
 * <p>Java class for Tag complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Tag", propOrder = {
    "key"
})
public class Tag
    extends DynamicData
{

    // The key is this type's only element; required is a schema marker, and JAXB does not stop a
    // null key by itself.
    @XmlElement(required = true)
    protected String key;

    /**
     * Gets the value of the key property.
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     */
    public void setKey(String value) {
        this.key = value;
    }

}
