package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * How to resolve one unresolved volume.
 *
 * <p>Java class for HostUnresolvedVmfsResolutionSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostUnresolvedVmfsResolutionSpec", propOrder = {
    "extentDevicePath",
    "uuidResolution"
})
public class HostUnresolvedVmfsResolutionSpec
    extends DynamicData
{

    // Optional list with no setter. getExtentDevicePath creates it on the first call and returns
    // the live list. The paths are written before uuidResolution, as propOrder sets.
    protected List<String> extentDevicePath;
    // Required, though setUuidResolution accepts null; held as a plain string.
    @XmlElement(required = true)
    protected String uuidResolution;

    /**
     * Gets the value of the extentDevicePath property: the live list, created on first use.
     */
    public List<String> getExtentDevicePath() {
        if (extentDevicePath == null) {
            extentDevicePath = new ArrayList<String>();
        }
        return this.extentDevicePath;
    }

    /**
     * Gets the value of the uuidResolution property.
     */
    public String getUuidResolution() {
        return uuidResolution;
    }

    /**
     * Sets the value of the uuidResolution property.
     */
    public void setUuidResolution(String value) {
        this.uuidResolution = value;
    }

}
