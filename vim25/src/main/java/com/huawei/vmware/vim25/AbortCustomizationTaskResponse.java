/*
 * Maps the AbortCustomization_TaskResponse root element to a single managed object reference. The
 * underscored XML name comes from XmlRootElement, not from the class name.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "returnval"
})
@XmlRootElement(name = "AbortCustomization_TaskResponse")
public class AbortCustomizationTaskResponse {

    // Required in the binding, yet the setter stores whatever it receives, including null.
    @XmlElement(required = true)
    protected ManagedObjectReference returnval;

    public ManagedObjectReference getReturnval() {
        return returnval;
    }

    public void setReturnval(ManagedObjectReference return_) {
        this.returnval = return_;
    }

}
