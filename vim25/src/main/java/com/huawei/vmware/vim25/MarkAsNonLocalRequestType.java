/*
 * Request body with the required target in _this and the disk identifier in scsiDiskUuid, written
 * in that order.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MarkAsNonLocalRequestType", propOrder = {
    "_this",
    "scsiDiskUuid"
})
public class MarkAsNonLocalRequestType {

    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Kept as a plain String and stored as given; no format or emptiness check happens here.
    @XmlElement(required = true)
    protected String scsiDiskUuid;

    public ManagedObjectReference getThis() {
        return _this;
    }

    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

    public String getScsiDiskUuid() {
        return scsiDiskUuid;
    }

    public void setScsiDiskUuid(String value) {
        this.scsiDiskUuid = value;
    }

}
