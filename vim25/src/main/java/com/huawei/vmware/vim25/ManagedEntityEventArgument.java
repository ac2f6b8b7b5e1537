/*
 * Event argument subtype that adds one required object reference, entity, to the fields inherited
 * from EntityEventArgument.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ManagedEntityEventArgument", propOrder = {
    "entity"
})
public class ManagedEntityEventArgument
    extends EntityEventArgument
{

    // Required in the schema, but the setter accepts null.
    @XmlElement(required = true)
    protected ManagedObjectReference entity;

    public ManagedObjectReference getEntity() {
        return entity;
    }

    public void setEntity(ManagedObjectReference value) {
        this.entity = value;
    }

}
