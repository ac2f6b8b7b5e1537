/*
 * Request bean whose single element is the managed object reference written as _this.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>ShutdownGuestRequestType complex type sources code.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShutdownGuestRequestType", propOrder = {
    "_this"
})
public class ShutdownGuestRequestType {

    // With field access and no explicit name, the element name is taken from the field itself;
    // setThis accepts null.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;


    public ManagedObjectReference getThis() {
        return _this;
    }


    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

}
