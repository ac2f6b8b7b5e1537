/*
 * Wraps the request's one parameter, the _this managed object reference, for field-based JAXB
 * binding; it is the only element in propOrder.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnableHyperThreadingRequestType", propOrder = {"_this"})
public class EnableHyperThreadingRequestType {

    // required = true only shapes the schema mapping; setThis accepts null without complaint.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;

    public ManagedObjectReference getThis() {
        return this._this;
    }

    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

}
