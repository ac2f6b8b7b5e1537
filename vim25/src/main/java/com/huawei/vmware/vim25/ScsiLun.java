package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A SCSI logical unit seen by a host.
 *
 * <p>Java class for ScsiLun complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScsiLun", propOrder = {
    "deviceName",
    "deviceType",
    "uuid",
    "canonicalName",
    "operationalState"
})
@XmlSeeAlso({
    // Registers the subtype with the JAXB context so it unmarshals as itself rather than as
    // ScsiLun.
    HostScsiDisk.class
})
public class ScsiLun
    extends DynamicData
{

    // Every field must also be named in propOrder above, which fixes the XML element order; JAXB
    // fails to build its context if they differ.
    @XmlElement(required = true)
    protected String deviceName;
    // Required like deviceName; neither setter rejects null.
    @XmlElement(required = true)
    protected String deviceType;
    // uuid and canonicalName are optional; null leaves the element out.
    protected String uuid;
    protected String canonicalName;
    // No setter; states are added through getOperationalState, and a null or empty list writes no
    // elements.
    protected List<String> operationalState;

    /**
     * Gets the value of the deviceName property.
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Sets the value of the deviceName property.
     */
    public void setDeviceName(String value) {
        this.deviceName = value;
    }

    /**
     * Gets the value of the deviceType property.
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Sets the value of the deviceType property.
     */
    public void setDeviceType(String value) {
        this.deviceType = value;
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
     * Gets the value of the canonicalName property.
     */
    public String getCanonicalName() {
        return canonicalName;
    }

    /**
     * Sets the value of the canonicalName property.
     */
    public void setCanonicalName(String value) {
        this.canonicalName = value;
    }

    /**
     * Gets the value of the operationalState property: the live list, created on first use.
     */
    public List<String> getOperationalState() {
        // Lazy creation keeps the field null until first read; afterwards the same list is
        // returned.
        if (operationalState == null) {
            operationalState = new ArrayList<String>();
        }
        return this.operationalState;
    }

}
