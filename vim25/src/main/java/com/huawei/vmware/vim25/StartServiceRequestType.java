/*
 * Request bean that pairs the _this managed object reference with a string id, written in that
 * order as propOrder fixes.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>StartServiceRequestType complex type sources code.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StartServiceRequestType", propOrder = {
    "_this",
    "id"
})
public class StartServiceRequestType {

    // Field access binds this field straight to the _this element; setThis accepts null.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // A plain String, unlike the ID type used elsewhere; setId stores it unchanged, with no null
    // or empty-string check.
    @XmlElement(required = true)
    protected String id;


    public ManagedObjectReference getThis() {
        return _this;
    }


    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }


    public String getId() {
        return id;
    }


    public void setId(String value) {
        this.id = value;
    }

}
