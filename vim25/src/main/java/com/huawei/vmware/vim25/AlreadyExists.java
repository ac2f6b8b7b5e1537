package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * An object with the same key already exists.
 *
 * <p>Java class for AlreadyExists complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AlreadyExists", propOrder = {
    "name"
})
public class AlreadyExists
    extends VimFault
{

    // Optional element listed in propOrder; null when the fault carries no name.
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
