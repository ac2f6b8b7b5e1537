package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>ShutdownHostRequestType complex type sources code.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShutdownHostRequestType", propOrder = {
    "_this",
    "force"
})
public class ShutdownHostRequestType {

    // The element name comes from the field, so "_this" must match the propOrder entry.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // This is a primitive, so it defaults to false when the element is absent and is always
    // written.
    protected boolean force;


    public ManagedObjectReference getThis() {
        return _this;
    }


    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }


    /**<p>The force for get method sources code.</p> */
    public boolean isForce() {
        return force;
    }


    /**<p>The force for set method sources code.</p> */
    public void setForce(boolean value) {
        this.force = value;
    }

}
