/*
 * Binds the StartGuestNetwork_TaskResponse root element, an anonymous type with one returnval
 * holding the returned managed object reference.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>StartGuestNetwork_TaskResponse complex type sources code.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "returnval"
})
@XmlRootElement(name = "StartGuestNetwork_TaskResponse")
public class StartGuestNetworkTaskResponse {

    // The required flag only shapes the schema; callers must set this before marshalling, because
    // setReturnval does not check for null.
    @XmlElement(required = true)
    protected ManagedObjectReference returnval;


    public ManagedObjectReference getReturnval() {
        return returnval;
    }


    public void setReturnval(ManagedObjectReference value) {
        this.returnval = value;
    }

}
