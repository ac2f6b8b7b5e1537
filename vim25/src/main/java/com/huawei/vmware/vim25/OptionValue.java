package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A key with a value of any type.
 *
 * <p>Java class for OptionValue complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OptionValue", propOrder = {
    "key",
    "value"
})
public class OptionValue
    extends DynamicData
{

    // Required in the schema but not checked here.
    @XmlElement(required = true)
    protected String key;
    // Declared as Object, so JAXB writes the runtime type with xsi:type; that type must be known
    // to the JAXB context.
    protected Object value;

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

    /**
     * Gets the value of the value property.
     */
    public Object getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(Object value) {
        this.value = value;
    }

}
