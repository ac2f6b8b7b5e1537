/*
 * Runtime fault subtype that carries, in obj, the reference to the object that could not be found.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ManagedObjectNotFound", propOrder = {
    "obj"
})
public class ManagedObjectNotFound
    extends RuntimeFault
{

    // Required in the schema; nothing here stops it from being null when the fault is built.
    @XmlElement(required = true)
    protected ManagedObjectReference obj;

    public ManagedObjectReference getObj() {
        return obj;
    }

    public void setObj(ManagedObjectReference value) {
        this.obj = value;
    }

}
