package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Array of option values, as a property value.
 *
 * <p>Java class for ArrayOfOptionValue complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfOptionValue", propOrder = {
    "optionValue"
})
public class ArrayOfOptionValue
{

    // Each OptionValue element becomes one entry. Order in the list is the order written.
    @XmlElement(name = "OptionValue")
    protected List<OptionValue> optionValue;

    /**
     * Gets the value of the optionValue property: the live list, created on first use.
     */
    public List<OptionValue> getOptionValue() {
        // This never returns null. Callers add options to the returned list itself.
        if (optionValue == null) {
            optionValue = new ArrayList<OptionValue>();
        }
        return this.optionValue;
    }

}
