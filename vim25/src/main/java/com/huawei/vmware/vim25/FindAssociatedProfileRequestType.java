/*
 * Request body with two required references, written in this order: _this, the object the call
 * targets, and entity, the reference passed as the argument.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FindAssociatedProfileRequestType", propOrder = {
    "_this",
    "entity"
})
public class FindAssociatedProfileRequestType {

    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Both references are required by the schema, but nothing here checks them. Set each one
    // before marshalling, or its element is dropped.
    @XmlElement(required = true)
    protected ManagedObjectReference entity;

    
    public ManagedObjectReference getThis() {
        return _this;
    }

    
    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

    
    public ManagedObjectReference getEntity() {
        return entity;
    }

    
    public void setEntity(ManagedObjectReference value) {
        this.entity = value;
    }

}
