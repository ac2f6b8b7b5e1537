/*
 * Root element for the QueryDvsByUuid reply, whose returnval is a single ManagedObjectReference
 * bound through the field.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "returnval" })
@XmlRootElement(name = "QueryDvsByUuidResponse")
public class QueryDvsByUuidResponse
{
    
    // Optional element, so a reply without returnval unmarshals with this left null.
    protected ManagedObjectReference returnval;
    
    public ManagedObjectReference getReturnval()
    {
        return returnval;
    }
    
    public void setReturnval(ManagedObjectReference value)
    {
        this.returnval = value;
    }
    
}
