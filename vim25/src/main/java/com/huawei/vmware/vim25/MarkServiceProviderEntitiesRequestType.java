/*
 * Request body with the required target _this and a repeated, optional entity list of object
 * references.
 */
package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MarkServiceProviderEntitiesRequestType", propOrder = {
    "_this",
    "entity"
})
public class MarkServiceProviderEntitiesRequestType {

    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Left null until first read; a null list and an empty one both produce no entity elements.
    protected List<ManagedObjectReference> entity;

    public ManagedObjectReference getThis() {
        return _this;
    }

    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

    // Creates the list on first call and returns that live list, with no setter, so callers add
    // references to it directly.
    public List<ManagedObjectReference> getEntity() {
        if (entity == null) {
            entity = new ArrayList<ManagedObjectReference>();
        }
        return this.entity;
    }

}
