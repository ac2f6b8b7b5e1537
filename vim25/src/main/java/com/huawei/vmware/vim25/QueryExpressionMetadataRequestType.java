/*
 * Request body for QueryExpressionMetadata, marshalled in the order _this, any number of
 * expressionName strings, then an optional profile reference. The name list has no setter and is
 * filled through its getter.
 */
package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryExpressionMetadataRequestType", propOrder = { "_this", "expressionName", "profile" })
public class QueryExpressionMetadataRequestType
{
    
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    
    // Each string becomes its own expressionName element; for example, adding "a" then "b" writes
    // two expressionName elements between _this and profile.
    protected List<String> expressionName;
    
    // Optional reference, omitted from the XML when null.
    protected ManagedObjectReference profile;
    
    public ManagedObjectReference getThis()
    {
        return _this;
    }
    
    public void setThis(ManagedObjectReference value)
    {
        this._this = value;
    }
    
    public List<String> getExpressionName()
    {
        // Created lazily so callers can add names straight away; an empty list marshals no
        // expressionName elements.
        if (expressionName == null)
        {
            expressionName = new ArrayList<String>();
        }
        return expressionName;
    }
    
    public ManagedObjectReference getProfile()
    {
        return profile;
    }
    
    public void setProfile(ManagedObjectReference value)
    {
        this.profile = value;
    }
    
}
