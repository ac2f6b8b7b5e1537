/*
 * Request body for a lookup by UUID. It holds the required target _this, an optional datacenter,
 * the required uuid, the vmSearch flag and an optional instanceUuid flag, serialized in that
 * order. All five are plain fields with accessors, and nothing checks the required ones.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FindByUuidRequestType", propOrder = {
    "_this",
    "datacenter",
    "uuid",
    "vmSearch",
    "instanceUuid"
})
public class FindByUuidRequestType {

    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    protected ManagedObjectReference datacenter;
    @XmlElement(required = true)
    protected String uuid;
    // Primitive boolean that defaults to false and is always marshalled, so it is never absent
    // from the request.
    protected boolean vmSearch;
    // Boxed Boolean, so it has three states: null omits the element, while true or false sends it
    // explicitly.
    protected Boolean instanceUuid;

    
    public ManagedObjectReference getThis() {
        return _this;
    }

    
    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

    
    public ManagedObjectReference getDatacenter() {
        return datacenter;
    }

    
    public void setDatacenter(ManagedObjectReference value) {
        this.datacenter = value;
    }

    
    public String getUuid() {
        return uuid;
    }

    
    public void setUuid(String value) {
        this.uuid = value;
    }

    
    public boolean isVmSearch() {
        return vmSearch;
    }

    
    public void setVmSearch(boolean value) {
        this.vmSearch = value;
    }

    
    // May return null when the flag was never set, so unboxing the result directly into a boolean
    // would throw a NullPointerException.
    public Boolean isInstanceUuid() {
        return instanceUuid;
    }

    
    public void setInstanceUuid(Boolean value) {
        this.instanceUuid = value;
    }

}
