/*
 * Request body for looking up a virtual machine's overhead memory, made of three required object
 * references: the target in _this, then vm, then host. The propOrder list fixes that element order
 * on output, whatever order the fields are declared in.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LookupVmOverheadMemoryRequestType", propOrder = {
    "_this",
    "vm",
    "host"
})
public class LookupVmOverheadMemoryRequestType {

    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Required only in the schema; no setter checks for null, so nothing here ensures all three
    // references are set before marshalling.
    @XmlElement(required = true)
    protected ManagedObjectReference vm;
    @XmlElement(required = true)
    protected ManagedObjectReference host;

    // Accessor for _this, named getThis because the reserved word cannot be used as a name.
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

    public ManagedObjectReference getHost() {
        return host;
    }

    public void setHost(ManagedObjectReference value) {
        this.host = value;
    }

}
