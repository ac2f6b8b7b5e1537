package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A file in a guest.
 *
 * <p>Java class for GuestFileInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GuestFileInfo", propOrder = {
    "path",
    "type",
    "size"
})
public class GuestFileInfo
    extends DynamicData
{

    // path and type are schema-required, but their setters still accept null.
    @XmlElement(required = true)
    protected String path;
    @XmlElement(required = true)
    protected String type;
    // Primitive long, so a missing size reads as 0 and cannot be told apart from a size of 0.
    protected long size;

    /**
     * Gets the value of the path property.
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     */
    public void setPath(String value) {
        this.path = value;
    }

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
     * Gets the value of the size property.
     */
    public long getSize() {
        return size;
    }

    /**
     * Sets the value of the size property.
     */
    public void setSize(long value) {
        this.size = value;
    }

}
