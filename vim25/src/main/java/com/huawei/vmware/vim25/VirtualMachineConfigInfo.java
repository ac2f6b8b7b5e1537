package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Configuration of a virtual machine.
 *
 * <p>Java class for VirtualMachineConfigInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualMachineConfigInfo", propOrder = {
    "name",
    "guestFullName",
    "uuid",
    "template",
    "files"
})
public class VirtualMachineConfigInfo
    extends DynamicData
{

    // propOrder fixes the element order on the wire. A renamed field must be renamed there too, or
    // the JAXB context fails to build.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String guestFullName;
    @XmlElement(required = true)
    protected String uuid;
    // This is a primitive, so a missing element reads as false. "Not a template" cannot be told
    // apart from "not sent".
    protected boolean template;
    // files is required in the schema but is null after construction, so callers chaining into
    // getFiles() must check for null.
    @XmlElement(required = true)
    protected VirtualMachineFileInfo files;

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
     * Gets the value of the guestFullName property.
     */
    public String getGuestFullName() {
        return guestFullName;
    }

    /**
     * Sets the value of the guestFullName property.
     */
    public void setGuestFullName(String value) {
        this.guestFullName = value;
    }

    /**
     * Gets the value of the uuid property.
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Sets the value of the uuid property.
     */
    public void setUuid(String value) {
        this.uuid = value;
    }

    /**
     * Gets the value of the template property.
     */
    public boolean isTemplate() {
        return template;
    }

    /**
     * Sets the value of the template property.
     */
    public void setTemplate(boolean value) {
        this.template = value;
    }

    /**
     * Gets the value of the files property.
     */
    public VirtualMachineFileInfo getFiles() {
        return files;
    }

    /**
     * Sets the value of the files property.
     */
    public void setFiles(VirtualMachineFileInfo value) {
        this.files = value;
    }

}
