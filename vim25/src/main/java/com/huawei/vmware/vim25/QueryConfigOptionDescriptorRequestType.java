/*
 * Request body for QueryConfigOptionDescriptor with a single required _this element naming the
 * target managed object.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryConfigOptionDescriptorRequestType", propOrder = { "_this" })
public class QueryConfigOptionDescriptorRequestType
{
    
    // Required in the XML mapping; the setter performs no validation, and JAXB binds this field
    // directly rather than through its accessors.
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
