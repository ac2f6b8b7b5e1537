package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A numeric argument is out of range.
 *
 * <p>Java class for OutOfBounds complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OutOfBounds", propOrder = {
    "argumentName"
})
public class OutOfBounds
    extends VimFault
{

    // Required in the schema; the setter does not reject null.
    @XmlElement(required = true)
    protected String argumentName;

    /**
     * Gets the value of the argumentName property.
     */
    public String getArgumentName() {
        return argumentName;
    }

    /**
     * Sets the value of the argumentName property.
     */
    public void setArgumentName(String value) {
        this.argumentName = value;
    }

}
