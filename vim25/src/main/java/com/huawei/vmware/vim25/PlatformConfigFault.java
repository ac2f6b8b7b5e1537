package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Host platform configuration failed.
 *
 * <p>Java class for PlatformConfigFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PlatformConfigFault", propOrder = {
    "text"
})
@XmlSeeAlso({
    // Makes this subtype known to the JAXB context, so fault data of that type unmarshals to the
    // subclass.
    InvalidBundle.class
})
public class PlatformConfigFault
    extends HostConfigFault
{

    // Required in the schema; the setter does not reject null.
    @XmlElement(required = true)
    protected String text;

    /**
     * Gets the value of the text property.
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the value of the text property.
     */
    public void setText(String value) {
        this.text = value;
    }

}
