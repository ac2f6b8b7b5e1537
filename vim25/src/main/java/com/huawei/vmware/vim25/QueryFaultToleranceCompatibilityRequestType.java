/*
 * Request body for QueryFaultToleranceCompatibility, whose only element is the required _this
 * managed object reference.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryFaultToleranceCompatibilityRequestType", propOrder = { "_this" })
public class QueryFaultToleranceCompatibilityRequestType
{
    
    // Required in the XML mapping, though setThis takes null without complaint; the underscore
    // avoids the Java keyword.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    
    public ManagedObjectReference getThis()
    {
        return _this;
    }
    
    public void setThis(ManagedObjectReference value)
    {
        this._this = value;
    }
    
}
