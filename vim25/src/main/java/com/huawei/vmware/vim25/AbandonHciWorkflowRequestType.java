/*
 * Holds the request body for the AbandonHciWorkflow call: a single managed object reference, read
 * and written through getThis and setThis.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbandonHciWorkflowRequestType", propOrder = {
    "_this"
})
public class AbandonHciWorkflowRequestType {

    // The binding marks this element as required, but setThis stores any value it is given,
    // including null.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;

    public ManagedObjectReference getThis() {
        return _this;
    }

    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

}
