/*
 * Request body for QueryDvsFeatureCapability, sending a required _this reference followed by an
 * optional DistributedVirtualSwitchProductSpec.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryDvsFeatureCapabilityRequestType", propOrder = { "_this", "switchProductSpec" })
public class QueryDvsFeatureCapabilityRequestType
{
    
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    
    // Not required; if null, marshalling leaves the switchProductSpec element out entirely.
    protected DistributedVirtualSwitchProductSpec switchProductSpec;
    
    public ManagedObjectReference getThis()
    {
        return _this;
    }
    
    public void setThis(ManagedObjectReference value)
    {
        this._this = value;
    }
    
    public DistributedVirtualSwitchProductSpec getSwitchProductSpec()
    {
        return switchProductSpec;
    }
    
    // Stores the given spec as is, with no copy or null check, so later changes to that object
    // show up when this request is marshalled.
    public void setSwitchProductSpec(DistributedVirtualSwitchProductSpec value)
    {
        this.switchProductSpec = value;
    }
    
}
