/*
 * Request bean for starting guest networking that holds three required elements written in
 * propOrder order: _this, the vm reference and the guest credentials in auth. JAXB binds the
 * fields directly, and the accessors are plain pass-throughs.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>StartGuestNetworkRequestType complex type sources code.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StartGuestNetworkRequestType", propOrder = {
    "_this",
    "vm",
    "auth"
})
public class StartGuestNetworkRequestType {

    // Two fields share the ManagedObjectReference type, so setThis and setVm must not be swapped.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    @XmlElement(required = true)
    protected ManagedObjectReference vm;
    // Required in the schema, like the other two fields; setAuth does not reject null.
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
