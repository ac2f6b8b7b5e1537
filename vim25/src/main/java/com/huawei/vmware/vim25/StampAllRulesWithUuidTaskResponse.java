/*
 * Binds the StampAllRulesWithUuid_TaskResponse root element, an anonymous type whose lone
 * returnval is the managed object reference the call returns.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>StampAllRulesWithUuid_TaskResponse complex type sources code.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "returnval"
})
@XmlRootElement(name = "StampAllRulesWithUuid_TaskResponse")
public class StampAllRulesWithUuidTaskResponse {

    // The required annotation affects only the schema mapping; setReturnval stores null as readily
    // as any reference.
    @XmlElement(required = true)
    protected ManagedObjectReference returnval;


    public ManagedObjectReference getReturnval() {
        return returnval;
    }


    public void setReturnval(ManagedObjectReference value) {
        this.returnval = value;
    }

}
