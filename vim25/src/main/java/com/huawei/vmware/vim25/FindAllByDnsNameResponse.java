/*
 * Root-element response carrying a list of managed object references in returnval, one element per
 * entry.
 */
package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "returnval"
})
@XmlRootElement(name = "FindAllByDnsNameResponse")
public class FindAllByDnsNameResponse {

    // Required in the schema, yet an empty list marshals to no returnval elements at all, because
    // JAXB writes one element per item.
    @XmlElement(required = true)
    protected List<ManagedObjectReference> returnval;

    
    // Lazily creates the list, so a response without entries reads as empty, not null. Callers
    // fill or read it in place.
    public List<ManagedObjectReference> getReturnval() {
        if (returnval == null) {
            returnval = new ArrayList<ManagedObjectReference>();
        }
        return this.returnval;
    }

}
