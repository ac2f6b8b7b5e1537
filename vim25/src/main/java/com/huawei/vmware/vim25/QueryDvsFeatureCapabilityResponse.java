/*
 * Root element for the QueryDvsFeatureCapability reply, holding one DVSFeatureCapability in
 * returnval.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "returnval" })
@XmlRootElement(name = "QueryDvsFeatureCapabilityResponse")
public class QueryDvsFeatureCapabilityResponse
{
    
    // Optional, so an absent returnval element leaves this null; the setter replaces it without
    // validation.
    protected DVSFeatureCapability returnval;
    
    public DVSFeatureCapability getReturnval()
    {
        return returnval;
    }
    
    public void setReturnval(DVSFeatureCapability value)
    {
        this.returnval = value;
    }
    
}
