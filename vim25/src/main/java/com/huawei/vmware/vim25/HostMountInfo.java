package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Mount state of a datastore on a host.
 *
 * <p>Java class for HostMountInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostMountInfo", propOrder = {
    "path",
    "accessMode",
    "mounted",
    "accessible"
})
public class HostMountInfo
    extends DynamicData
{

    // Field access: JAXB reads and writes these fields directly, so each field name is its XML
    // element name and must stay in step with propOrder.
    protected String path;
    @XmlElement(required = true)
    protected String accessMode;
    // Boolean wrappers, not boolean: null means the element was absent, so check isMounted and
    // isAccessible for null before unboxing.
    protected Boolean mounted;
    protected Boolean accessible;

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
     * Gets the value of the accessMode property.
     */
    public String getAccessMode() {
        return accessMode;
    }

    /**
     * Sets the value of the accessMode property.
     */
    public void setAccessMode(String value) {
        this.accessMode = value;
    }

    /**
     * Gets the value of the mounted property.
     */
    public Boolean isMounted() {
        return mounted;
    }

    /**
     * Sets the value of the mounted property.
     */
    public void setMounted(Boolean value) {
        this.mounted = value;
    }

    /**
     * Gets the value of the accessible property.
     */
    public Boolean isAccessible() {
        return accessible;
    }

    /**
     * Sets the value of the accessible property.
     */
    public void setAccessible(Boolean value) {
        this.accessible = value;
    }

}
