/*
 * Request body for AcquireCloneTicket, holding one managed object reference that JAXB binds by
 * field.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AcquireCloneTicketRequestType", propOrder = {
    "_this"
})
public class AcquireCloneTicketRequestType {

    // Required in the schema mapping; the setter does not enforce it, so null can be stored.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;

    public ManagedObjectReference getThis() {
        return _this;
    }

    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

}
