/*
 * Root-element response whose returnval holds a list of managed object references, bound by field
 * access.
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
@XmlRootElement(name = "FindAllByUuidResponse")
public class FindAllByUuidResponse {

    // Marked required, but an empty list still produces no elements when marshalled, since each
    // item becomes its own element.
    @XmlElement(required = true)
    protected List<ManagedObjectReference> returnval;

    
    // Returns the live list, creating it on first use. With no setter, results are added to this
    // instance directly.
    public List<ManagedObjectReference> getReturnval() {
        if (returnval == null) {
            returnval = new ArrayList<ManagedObjectReference>();
        }
        return this.returnval;
    }

}
