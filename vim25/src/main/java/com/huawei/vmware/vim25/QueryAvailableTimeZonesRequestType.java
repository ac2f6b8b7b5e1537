/*
 * Request body for QueryAvailableTimeZones, carrying only the target object reference in the _this
 * element; JAXB reads and writes the field directly.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryAvailableTimeZonesRequestType", propOrder = { "_this" })
public class QueryAvailableTimeZonesRequestType
{
    
    // Required in the XML mapping, yet setThis accepts null. The field is named _this because this
    // is a Java keyword.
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
