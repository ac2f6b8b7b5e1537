/*
 * Pairs the target object reference with a string id as request parameters for JAXB, serialized in
 * propOrder sequence: _this, then id.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnableRulesetRequestType", propOrder = {"_this", "id"})
public class EnableRulesetRequestType {

    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // The schema mapping requires this element, yet nothing here checks it; a null id is simply
    // omitted on output.
    @XmlElement(required = true)
    protected String id;

    public ManagedObjectReference getThis() {
        return this._this;
    }

    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
