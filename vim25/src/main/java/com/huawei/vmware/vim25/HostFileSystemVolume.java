package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the file system volumes.
 *
 * <p>Java class for HostFileSystemVolume complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostFileSystemVolume", propOrder = {
    "type",
    "name",
    "capacity"
})
@XmlSeeAlso({
    // Subclasses are registered so that volumes unmarshal as their specific type.
    HostNasVolume.class,
    HostVmfsVolume.class
})
public class HostFileSystemVolume
    extends DynamicData
{

    // type and name are schema-required, yet their setters accept null.
    @XmlElement(required = true)
    protected String type;
    @XmlElement(required = true)
    protected String name;
    // Primitive long, so an absent capacity element reads as 0.
    protected long capacity;

    /**
     * Gets the value of the type property.
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     */
    public void setType(String value) {
        this.type = value;
    }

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
     * Gets the value of the capacity property.
     */
    public long getCapacity() {
        return capacity;
    }

    /**
     * Sets the value of the capacity property.
     */
    public void setCapacity(long value) {
        this.capacity = value;
    }

}
