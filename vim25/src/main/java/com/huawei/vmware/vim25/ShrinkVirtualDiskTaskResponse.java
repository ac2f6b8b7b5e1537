/*
 * Binds the ShrinkVirtualDisk_TaskResponse root element, an anonymous type holding one returnval
 * that carries the returned managed object reference.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>ShrinkVirtualDisk_TaskResponse complex type sources code.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "returnval"
})
@XmlRootElement(name = "ShrinkVirtualDisk_TaskResponse")
public class ShrinkVirtualDiskTaskResponse {

    // Marked required for the schema only; neither the field nor setReturnval guards against null,
    // so it must be set before marshalling.
    @XmlElement(required = true)
    protected ManagedObjectReference returnval;


    public ManagedObjectReference getReturnval() {
        return returnval;
    }


    public void setReturnval(ManagedObjectReference value) {
        this.returnval = value;
    }

}
