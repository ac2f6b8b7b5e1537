/*
 * Binds a request with three required children. Per propOrder, they are marshalled in the fixed
 * order _this, vm, auth, whatever order the setters were called in.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbortCustomizationRequestType", propOrder = {
    "_this",
    "vm",
    "auth"
})
public class AbortCustomizationRequestType {

    // Field access means JAXB reads and writes these fields directly, bypassing the getters and
    // setters when it marshals or unmarshals.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    @XmlElement(required = true)
    protected ManagedObjectReference vm;
    // Holds the guest credentials object as given; the class neither copies nor checks it.
    @XmlElement(required = true)
    protected GuestAuthentication auth;

    public ManagedObjectReference getThis() {
        return _this;
    }

    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

    public ManagedObjectReference getVm() {
        return vm;
    }

    public void setVm(ManagedObjectReference value) {
        this.vm = value;
    }

    public GuestAuthentication getAuth() {
        return auth;
    }

    public void setAuth(GuestAuthentication value) {
        this.auth = value;
    }
}
