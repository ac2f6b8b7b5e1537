/*
 * Root-element response with a single optional managed object reference in returnval, exposed
 * through a getter and setter.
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
@XmlRootElement(name = "FindByInventoryPathResponse")
public class FindByInventoryPathResponse {

    // Left null when the response has no returnval element, so check for null before dereferencing
    // it.
    protected ManagedObjectReference returnval;

    
    public ManagedObjectReference getReturnval() {
        return returnval;
    }

    
    public void setReturnval(ManagedObjectReference value) {
        this.returnval = value;
    }

}
