/*
 * Root element for the QueryBoundVnicsResponse reply, holding the returned IscsiPortInfo entries
 * as a repeated returnval element.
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
@XmlRootElement(name = "QueryBoundVnicsResponse")
public class QueryBoundVnicsResponse
{
    
    protected List<IscsiPortInfo> returnval;
    
    public List<IscsiPortInfo> getReturnval()
    {
        // Built lazily so a reply with no returnval elements reads as an empty list rather than
        // null; entries added to it are marshalled.
        if (returnval == null)
        {
            returnval = new ArrayList<IscsiPortInfo>();
        }
        return returnval;
    }
    
}
