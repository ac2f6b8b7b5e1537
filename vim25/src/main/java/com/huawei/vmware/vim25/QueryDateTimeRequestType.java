/*
 * Request body for QueryDateTime, whose single required _this element names the object to query.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryDateTimeRequestType", propOrder = { "_this" })
public class QueryDateTimeRequestType
{
    
    // JAXB accesses this field directly; getThis and setThis exist because this is a reserved word
    // in Java.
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
