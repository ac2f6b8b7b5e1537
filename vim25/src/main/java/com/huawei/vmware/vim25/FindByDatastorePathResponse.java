/*
 * Root-element response holding a single optional managed object reference in returnval, with a
 * plain getter and setter.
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
@XmlRootElement(name = "FindByDatastorePathResponse")
public class FindByDatastorePathResponse {

    // Not required, so when the element is absent after unmarshalling this stays null. Callers
    // must check for null before use.
    protected ManagedObjectReference returnval;

    
    public ManagedObjectReference getReturnval() {
        return returnval;
    }

    
    public void setReturnval(ManagedObjectReference value) {
        this.returnval = value;
    }

}
