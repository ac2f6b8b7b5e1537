/*
 * Request body for creating a directory: the required target _this and name, plus an optional
 * datacenter reference and an optional createParentDirectories flag, written in propOrder
 * sequence.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MakeDirectoryRequestType", propOrder = {
    "_this",
    "name",
    "datacenter",
    "createParentDirectories"
})
public class MakeDirectoryRequestType {

    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Stored as given; no check for null, empty text or path form happens here.
    @XmlElement(required = true)
    protected String name;
    // Optional, so it stays null and is left out of the XML when never set.
    protected ManagedObjectReference datacenter;
    // Boxed Boolean, so null (element omitted) stays distinct from an explicit false.
    protected Boolean createParentDirectories;

    public ManagedObjectReference getThis() {
        return _this;
    }

    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public ManagedObjectReference getDatacenter() {
        return datacenter;
    }

    public void setDatacenter(ManagedObjectReference value) {
        this.datacenter = value;
    }

    // Returns the boxed value, so unboxing it directly throws NullPointerException when the flag
    // was never set.
    public Boolean isCreateParentDirectories() {
        return createParentDirectories;
    }

    public void setCreateParentDirectories(Boolean value) {
        this.createParentDirectories = value;
    }

}
