package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Product information of the server.
 *
 * <p>Java class for AboutInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AboutInfo", propOrder = {
    "fullName",
    "version",
    "osType",
    "apiType",
    "apiVersion",
    "instanceUuid"
})
public class AboutInfo
    extends DynamicData
{

    // The five fields marked required must be present in the XML. They are written in the order
    // given by propOrder, so renaming or adding a field means updating propOrder to match.
    @XmlElement(required = true)
    protected String fullName;
    @XmlElement(required = true)
    protected String version;
    @XmlElement(required = true)
    protected String osType;
    @XmlElement(required = true)
    protected String apiType;
    @XmlElement(required = true)
    protected String apiVersion;
    // Not marked required, so the element may be absent. In that case this stays null after
    // unmarshalling, and callers must allow for that.
    protected String instanceUuid;

    /**
     * Gets the value of the fullName property.
     */
    public String getFullName() {
        return fullName;
    }

    /**
     * Sets the value of the fullName property.
     */
    public void setFullName(String value) {
        this.fullName = value;
    }

    /**
     * Gets the value of the version property.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the osType property.
     */
    public String getOsType() {
        return osType;
    }

    /**
     * Sets the value of the osType property.
     */
    public void setOsType(String value) {
        this.osType = value;
    }

    /**
     * Gets the value of the apiType property.
     */
    public String getApiType() {
        return apiType;
    }

    /**
     * Sets the value of the apiType property.
     */
    public void setApiType(String value) {
        this.apiType = value;
    }

    /**
     * Gets the value of the apiVersion property.
     */
    public String getApiVersion() {
        return apiVersion;
    }

    /**
     * Sets the value of the apiVersion property.
     */
    public void setApiVersion(String value) {
        this.apiVersion = value;
    }

    /**
     * Gets the value of the instanceUuid property.
     */
    public String getInstanceUuid() {
        return instanceUuid;
    }

    /**
     * Sets the value of the instanceUuid property.
     */
    public void setInstanceUuid(String value) {
        this.instanceUuid = value;
    }

}
