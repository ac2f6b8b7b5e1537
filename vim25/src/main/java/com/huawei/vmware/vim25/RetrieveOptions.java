package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Options of a property retrieval.
 *
 * <p>Java class for RetrieveOptions complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RetrieveOptions", propOrder = {
    "maxObjects"
})
public class RetrieveOptions
    extends DynamicData
{

    // Integer so null can mean "not set", which omits the element; no range check is made, so zero
    // or negative values are sent as given.
    protected Integer maxObjects;

    /**
     * Gets the value of the maxObjects property.
     */
    public Integer getMaxObjects() {
        return maxObjects;
    }

    /**
     * Sets the value of the maxObjects property.
     */
    public void setMaxObjects(Integer value) {
        this.maxObjects = value;
    }

}
