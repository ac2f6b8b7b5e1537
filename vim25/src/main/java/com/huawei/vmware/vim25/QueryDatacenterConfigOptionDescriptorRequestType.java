/*
 * Request body for QueryDatacenterConfigOptionDescriptor, carrying only the required _this
 * reference to the object being queried.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The XML type name begins with a lowercase q, unlike the class name, and JAXB uses it exactly as
 * written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "queryDatacenterConfigOptionDescriptorRequestType", propOrder = { "_this" })
public class QueryDatacenterConfigOptionDescriptorRequestType
{
    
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
