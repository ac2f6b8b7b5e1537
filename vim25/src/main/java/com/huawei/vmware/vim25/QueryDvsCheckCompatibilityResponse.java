/*
 * Root element for the QueryDvsCheckCompatibility reply, gathering
 * DistributedVirtualSwitchManagerCompatibilityResult values under repeated returnval elements.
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
@XmlRootElement(name = "QueryDvsCheckCompatibilityResponse")
public class QueryDvsCheckCompatibilityResponse
{
    
    protected List<DistributedVirtualSwitchManagerCompatibilityResult> returnval;
    
    public List<DistributedVirtualSwitchManagerCompatibilityResult> getReturnval()
    {
        // The list is created on first use and that instance is kept, so an empty reply reads as
        // size zero and entries added by callers are what gets marshalled.
        if (returnval == null)
        {
            returnval = new ArrayList<DistributedVirtualSwitchManagerCompatibilityResult>();
        }
        return returnval;
    }
    
}
