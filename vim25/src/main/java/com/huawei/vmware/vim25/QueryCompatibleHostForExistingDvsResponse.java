/*
 * Root element for the QueryCompatibleHostForExistingDvs reply, listing ManagedObjectReference
 * values under a repeated returnval element.
 */
package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "returnval" })
@XmlRootElement(name = "QueryCompatibleHostForExistingDvsResponse")
public class QueryCompatibleHostForExistingDvsResponse
{
    
    protected List<ManagedObjectReference> returnval;
    
    public List<ManagedObjectReference> getReturnval()
    {
        // Creating the list on demand keeps callers free of null checks; since there is no setter,
        // this same list is what JAXB marshals.
        if (returnval == null)
        {
            returnval = new ArrayList<ManagedObjectReference>();
        }
        return returnval;
    }
    
}
