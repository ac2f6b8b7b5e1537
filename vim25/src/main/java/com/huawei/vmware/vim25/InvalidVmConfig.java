package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The virtual machine configuration is not valid.
 *
 * <p>Java class for InvalidVmConfig complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvalidVmConfig", propOrder = {
    "property"
})
@XmlSeeAlso({
    // Lets JAXB bind InvalidDeviceSpec when a fault names it by xsi:type.
    InvalidDeviceSpec.class
})
public class InvalidVmConfig
    extends VmConfigFault
{

    // Optional in the schema, so null means the server named no property.
    protected String property;

    /**
     * Gets the value of the property property.
     */
    public String getProperty() {
        return property;
    }

    /**
     * Sets the value of the property property.
     */
    public void setProperty(String value) {
        this.property = value;
    }

}
