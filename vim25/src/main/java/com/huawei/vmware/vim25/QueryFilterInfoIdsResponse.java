/*
 * Root element for the QueryFilterInfoIds reply, whose returnval elements are gathered as a list
 * of strings.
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
@XmlRootElement(name = "QueryFilterInfoIdsResponse")
public class QueryFilterInfoIdsResponse
{
    
    protected List<String> returnval;
    
    public List<String> getReturnval()
    {
        // Lazily created and then kept, so it is never null; strings added through the returned
        // list are the ones JAXB marshals.
        if (returnval == null)
        {
            returnval = new ArrayList<String>();
        }
        return returnval;
    }
    
}
