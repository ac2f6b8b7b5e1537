package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One property name and its value, as returned by the property collector.
 *
 * <p>Java class for DynamicProperty complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DynamicProperty", propOrder = {
    "name",
    "val"
})
public class DynamicProperty
    extends DynamicData
{

    @XmlElement(required = true)
    protected String name;
    // Declared as Object, so JAXB writes an xsi:type and picks the Java class when reading.
    // Callers must cast, and the value's class has to be known to the JAXB context.
    @XmlElement(required = true)
    protected Object val;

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
     * Gets the value of the val property.
     */
    public Object getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     */
    public void setVal(Object value) {
        this.val = value;
    }

}
