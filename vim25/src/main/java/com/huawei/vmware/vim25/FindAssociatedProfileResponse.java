/*
 * Root-element response that returns a list of managed object references in returnval, bound
 * through the field.
 */
package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "returnval"
})
@XmlRootElement(name = "FindAssociatedProfileResponse")
public class FindAssociatedProfileResponse {

    protected List<ManagedObjectReference> returnval;

    
    // Creates the list lazily, so a missing or empty result reads as an empty list. Callers add to
    // it directly, as there is no setter.
    public List<ManagedObjectReference> getReturnval() {
        if (returnval == null) {
            returnval = new ArrayList<ManagedObjectReference>();
        }
        return this.returnval;
    }

}
