package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Guest operating system state.
 *
 * <p>Java class for GuestInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GuestInfo", propOrder = {
    "toolsRunningStatus",
    "guestFamily",
    "guestFullName",
    "hostName",
    "ipAddress",
    "guestState"
})
public class GuestInfo
    extends DynamicData
{

    // These five fields are optional. Null means the element was absent, and it also leaves the
    // element out when marshalling.
    protected String toolsRunningStatus;
    protected String guestFamily;
    protected String guestFullName;
    protected String hostName;
    protected String ipAddress;
    // guestState alone is schema-required, and propOrder places it after the optional fields.
    @XmlElement(required = true)
    protected String guestState;

    /**
     * Gets the value of the toolsRunningStatus property.
     */
    public String getToolsRunningStatus() {
        return toolsRunningStatus;
    }

    /**
     * Sets the value of the toolsRunningStatus property.
     */
    public void setToolsRunningStatus(String value) {
        this.toolsRunningStatus = value;
    }

    /**
     * Gets the value of the guestFamily property.
     */
    public String getGuestFamily() {
        return guestFamily;
    }

    /**
     * Sets the value of the guestFamily property.
     */
    public void setGuestFamily(String value) {
        this.guestFamily = value;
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
     * Gets the value of the hostName property.
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Sets the value of the hostName property.
     */
    public void setHostName(String value) {
        this.hostName = value;
    }

    /**
     * Gets the value of the ipAddress property.
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * Sets the value of the ipAddress property.
     */
    public void setIpAddress(String value) {
        this.ipAddress = value;
    }

    /**
     * Gets the value of the guestState property.
     */
    public String getGuestState() {
        return guestState;
    }

    /**
     * Sets the value of the guestState property.
     */
    public void setGuestState(String value) {
        // Null is accepted here even though the element is required; nothing in this class
        // enforces it.
        this.guestState = value;
    }

}
