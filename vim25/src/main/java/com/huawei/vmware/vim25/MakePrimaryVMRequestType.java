/*
 * Request body with two required object references, the target in _this and the vm it acts on,
 * written in that order.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MakePrimaryVMRequestType", propOrder = {
    "_this",
    "vm"
})
public class MakePrimaryVMRequestType {

    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Required in the schema only; setVm stores null without complaint, and the element is then
    // omitted.
    @XmlElement(required = true)
    protected ManagedObjectReference vm;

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

}
