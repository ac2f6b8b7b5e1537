/*
 * Binds the ShutdownHost_TaskResponse root element, an anonymous type whose one returnval holds
 * the returned managed object reference.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>ShutdownHost_TaskResponse complex type sources code.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "returnval"
})
@XmlRootElement(name = "ShutdownHost_TaskResponse")
public class ShutdownHostTaskResponse {

    // The required flag only shapes the schema; a null value passes through setReturnval
    // unchecked.
    @XmlElement(required = true)
    protected ManagedObjectReference returnval;


    public ManagedObjectReference getReturnval() {
        return returnval;
    }


    public void setReturnval(ManagedObjectReference value) {
        this.returnval = value;
    }

}
