package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * An argument is not valid.
 *
 * <p>Java class for InvalidArgument complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvalidArgument", propOrder = {
    "invalidProperty"
})
@XmlSeeAlso({
    // Lets JAXB recognise IncompatibleSetting when it arrives as an xsi:type of InvalidArgument.
    IncompatibleSetting.class
})
public class InvalidArgument
    extends RuntimeFault
{

    // Optional; null when the element is absent.
    protected String invalidProperty;

    /**
     * Gets the value of the invalidProperty property.
     */
    public String getInvalidProperty() {
        return invalidProperty;
    }

    /**
     * Sets the value of the invalidProperty property.
     */
    public void setInvalidProperty(String value) {
        this.invalidProperty = value;
    }

}
