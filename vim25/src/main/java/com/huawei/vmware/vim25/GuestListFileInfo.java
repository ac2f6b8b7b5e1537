package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Files listed in a guest.
 *
 * <p>Java class for GuestListFileInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GuestListFileInfo", propOrder = {
    "files",
    "remaining"
})
public class GuestListFileInfo
    extends DynamicData
{

    protected List<GuestFileInfo> files;
    // Primitive int, so an absent element reads as 0.
    protected int remaining;

    /**
     * Gets the value of the files property: the live list, created on first use.
     */
    public List<GuestFileInfo> getFiles() {
        // There is no setter, so callers add to the returned list. A response with no file
        // elements yields an empty list, never null.
        if (files == null) {
            files = new ArrayList<GuestFileInfo>();
        }
        return this.files;
    }

    /**
     * Gets the value of the remaining property.
     */
    public int getRemaining() {
        return remaining;
    }

    /**
     * Sets the value of the remaining property.
     */
    public void setRemaining(int value) {
        this.remaining = value;
    }

}
