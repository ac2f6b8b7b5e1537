/*
 * Root element for the QueryExpressionMetadata reply, listing ProfileExpressionMetadata values as
 * repeated returnval elements.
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
@XmlRootElement(name = "QueryExpressionMetadataResponse")
public class QueryExpressionMetadataResponse
{
    
    protected List<ProfileExpressionMetadata> returnval;
    
    public List<ProfileExpressionMetadata> getReturnval()
    {
        // Builds the list on first call so it is never null; the returned instance is the live
        // field, so changes to it persist.
        if (returnval == null)
        {
            returnval = new ArrayList<ProfileExpressionMetadata>();
        }
        return returnval;
    }
    
}
