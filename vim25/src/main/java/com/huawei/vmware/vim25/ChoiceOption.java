package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Option of a setting chosen from a list.
 *
 * <p>Java class for ChoiceOption complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChoiceOption", propOrder = {
    "defaultIndex"
})
public class ChoiceOption
    extends DynamicData
{

    // A boxed Integer, so null means the element is left out. A primitive int would always be
    // written.
    protected Integer defaultIndex;

    /**
     * Gets the value of the defaultIndex property.
     */
    public Integer getDefaultIndex() {
        return defaultIndex;
    }

    /**
     * Sets the value of the defaultIndex property.
     */
    public void setDefaultIndex(Integer value) {
        // Null is accepted and clears the value.
        this.defaultIndex = value;
    }

}
