/*
 * Request body for QueryBootDevices whose only element, _this, is the managed object reference the
 * query is sent to.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryBootDevicesRequestType", propOrder = { "_this" })
public class QueryBootDevicesRequestType
{
    
    // Declared required for the XML element, but nothing here rejects null; getThis and setThis
    // stand in for the keyword name.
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
