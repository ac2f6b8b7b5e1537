/*
 * Request body for AcquireLocalTicket, carrying the target object reference followed by a user
 * name. propOrder fixes that two-element order on the wire.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AcquireLocalTicketRequestType", propOrder = {
    "_this",
    "userName"
})
public class AcquireLocalTicketRequestType {

    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Required in the binding, but setUserName accepts null or an empty string without complaint.
    @XmlElement(required = true)
    protected String userName;

    public ManagedObjectReference getThis() {
        return _this;
    }

    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

}
