/*
 * Request body for QueryDatastorePerformanceSummary with two required references: _this, the
 * object the call goes to, and datastore, the one being summarised.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryDatastorePerformanceSummaryRequestType", propOrder = { "_this", "datastore" })
public class QueryDatastorePerformanceSummaryRequestType
{
    
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    
    // Also required in the mapping, but setDatastore does not reject null.
    @XmlElement(required = true)
    protected ManagedObjectReference datastore;
    
    public ManagedObjectReference getThis()
    {
        return _this;
    }
    
    public void setThis(ManagedObjectReference value)
    {
        this._this = value;
    }
    
    public ManagedObjectReference getDatastore()
    {
        return datastore;
    }
    
    public void setDatastore(ManagedObjectReference value)
    {
        this.datastore = value;
    }
    
}
