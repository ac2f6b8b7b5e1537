/*
 * Request bean holding just the _this managed object reference, written as one element.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>StandbyGuestRequestType complex type sources code.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StandbyGuestRequestType", propOrder = {
    "_this"
})
public class StandbyGuestRequestType {

    // Field access means JAXB fills this field directly when unmarshalling; setThis accepts null.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;


    public ManagedObjectReference getThis() {
        return _this;
    }


    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

}
