/*
 * Root element for the QueryFilterEntities reply, holding ManagedObjectReference values in a
 * repeated returnval element.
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
@XmlRootElement(name = "QueryFilterEntitiesResponse")
public class QueryFilterEntitiesResponse
{
    
    protected List<ManagedObjectReference> returnval;
    
    public List<ManagedObjectReference> getReturnval()
    {
        // Creating the list on demand means a reply with no entities yields an empty list rather
        // than null, and the same list is returned on each call.
        if (returnval == null)
        {
            returnval = new ArrayList<ManagedObjectReference>();
        }
        return returnval;
    }
    
}
