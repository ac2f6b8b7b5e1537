/*
 * Request body for QueryDescriptions with a required _this reference and an optional host
 * reference, written in that order.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryDescriptionsRequestType", propOrder = { "_this", "host" })
public class QueryDescriptionsRequestType
{
    
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    
    // Optional: when left null, marshalling omits the host element and sends only _this.
    protected ManagedObjectReference host;
    
    public ManagedObjectReference getThis()
    {
        return _this;
    }
    
    public void setThis(ManagedObjectReference value)
    {
        this._this = value;
    }
    
    // Returns null unless setHost was called or an unmarshalled request carried a host element.
    public ManagedObjectReference getHost()
    {
        return host;
    }
    
    public void setHost(ManagedObjectReference value)
    {
        this.host = value;
    }
    
}
