package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Extents of a volume to resignature.
 *
 * <p>Java class for HostUnresolvedVmfsResignatureSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostUnresolvedVmfsResignatureSpec", propOrder = {
    "extentDevicePath"
})
public class HostUnresolvedVmfsResignatureSpec
    extends DynamicData
{

    protected List<String> extentDevicePath;

    /**
     * Gets the value of the extentDevicePath property: the live list, created on first use.
     */
    public List<String> getExtentDevicePath() {
        // No setter: callers add to the returned list. It is created on the first call, so this
        // getter never returns null; null and empty both marshal to no elements.
        if (extentDevicePath == null) {
            extentDevicePath = new ArrayList<String>();
        }
        return this.extentDevicePath;
    }

}
