/*
 * Request body for AcquireCimServicesTicket, holding one managed object reference that JAXB binds
 * through direct field access.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AcquireCimServicesTicketRequestType", propOrder = {
    "_this"
})
public class AcquireCimServicesTicketRequestType {

    // Marked required for the binding only; setThis performs no null check.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;

    public ManagedObjectReference getThis() {
        return _this;
    }

    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

}
