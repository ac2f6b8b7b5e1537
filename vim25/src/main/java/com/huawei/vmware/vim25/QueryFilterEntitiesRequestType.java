/*
 * Request body for QueryFilterEntities, carrying a required _this reference and a required
 * filterId string, marshalled in that order.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryFilterEntitiesRequestType", propOrder = { "_this", "filterId" })
public class QueryFilterEntitiesRequestType
{
    
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    
    // Required in the mapping but stored without any check, so a null or empty string passes
    // through setFilterId unchanged.
    @XmlElement(required = true)
    protected String filterId;
    
    public ManagedObjectReference getThis()
    {
        return _this;
    }
    
    public void setThis(ManagedObjectReference value)
    {
        this._this = value;
    }
    
    public String getFilterId()
    {
        return filterId;
    }
    
    public void setFilterId(String value)
    {
        this.filterId = value;
    }
    
}
