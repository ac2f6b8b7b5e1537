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
@XmlType(name = "MarkAsNonSsdRequestType", propOrder = {
    "_this",
    "scsiDiskUuid"
})
public class MarkAsNonSsdRequestType {

    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Plain String stored as given; nothing here checks its format or that it is non-empty.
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
