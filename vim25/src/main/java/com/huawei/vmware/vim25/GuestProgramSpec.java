package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A program to start in a guest.
 *
 * <p>Java class for GuestProgramSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GuestProgramSpec", propOrder = {
    "programPath",
    "arguments"
})
public class GuestProgramSpec
    extends DynamicData
{

    // Both fields are schema-required, and arguments is a single string, not a list.
    @XmlElement(required = true)
    protected String programPath;
    // The setters accept null; nothing here enforces the required flag.
    @XmlElement(required = true)
    protected String arguments;

    /**
     * Gets the value of the programPath property.
     */
    public String getProgramPath() {
        return programPath;
    }

    /**
     * Sets the value of the programPath property.
     */
    public void setProgramPath(String value) {
        this.programPath = value;
    }

    /**
     * Gets the value of the arguments property.
     */
    public String getArguments() {
        return arguments;
    }

    /**
     * Sets the value of the arguments property.
     */
    public void setArguments(String value) {
        this.arguments = value;
    }

}
