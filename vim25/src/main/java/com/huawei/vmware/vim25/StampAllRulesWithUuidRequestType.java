/*
 * Request bean carrying only the _this managed object reference for the stamp-rules call.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>StampAllRulesWithUuidRequestType complex type sources code.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StampAllRulesWithUuidRequestType", propOrder = {
    "_this"
})
public class StampAllRulesWithUuidRequestType {

    // The element is named _this after the field, since field access applies and no name is given;
    // the required flag does not block null in setThis.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;


    public ManagedObjectReference getThis() {
        return _this;
    }


    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

}
