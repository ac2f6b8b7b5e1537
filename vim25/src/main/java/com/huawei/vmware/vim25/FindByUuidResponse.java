/*
 * Root-element response with one optional managed object reference, returnval, and plain
 * accessors.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "returnval"
})
@XmlRootElement(name = "FindByUuidResponse")
public class FindByUuidResponse {

    // Null whenever the response XML has no returnval element, and a null value is skipped on
    // marshal.
    protected ManagedObjectReference returnval;

    
    public ManagedObjectReference getReturnval() {
        return returnval;
    }

    
    public void setReturnval(ManagedObjectReference value) {
        this.returnval = value;
    }

}
