/*
 * Binds the StageHostPatch_TaskResponse root element, an anonymous type with a single returnval
 * holding the returned managed object reference.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>StageHostPatch_TaskResponse complex type sources code.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "returnval"
})
@XmlRootElement(name = "StageHostPatch_TaskResponse")
public class StageHostPatchTaskResponse {

    // Schema-required, but the bean enforces nothing, so a response built in code can hold null
    // here.
    @XmlElement(required = true)
    protected ManagedObjectReference returnval;


    public ManagedObjectReference getReturnval() {
        return returnval;
    }


    public void setReturnval(ManagedObjectReference value) {
        this.returnval = value;
    }

}
