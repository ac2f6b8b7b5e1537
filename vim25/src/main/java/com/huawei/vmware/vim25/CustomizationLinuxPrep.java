package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Linux identity settings.
 *
 * <p>Java class for CustomizationLinuxPrep complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomizationLinuxPrep", propOrder = {
    "hostName",
    "domain"
})
public class CustomizationLinuxPrep
    extends CustomizationIdentitySettings
{

    // JAXB reads and writes these fields directly, in propOrder order. The required mark is only
    // schema data: unless a schema is set, a null is not rejected and is left out of the XML.
    @XmlElement(required = true)
    protected CustomizationName hostName;
    @XmlElement(required = true)
    protected String domain;

    /**
     * Gets the value of the hostName property.
     */
    public CustomizationName getHostName() {
        return hostName;
    }

    /**
     * Sets the value of the hostName property.
     */
    public void setHostName(CustomizationName value) {
        this.hostName = value;
    }

    /**
     * Gets the value of the domain property.
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Sets the value of the domain property.
     */
    public void setDomain(String value) {
        this.domain = value;
    }

}
