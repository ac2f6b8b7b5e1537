/*
 * Request body for QueryExtensionIpAllocationUsage, carrying a required _this reference followed
 * by zero or more extensionKeys strings.
 */
package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryExtensionIpAllocationUsageRequestType", propOrder = { "_this", "extensionKeys" })
public class QueryExtensionIpAllocationUsageRequestType
{
    
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    
    // Has no setter: callers add keys to the list returned by getExtensionKeys, and each entry is
    // marshalled as a separate extensionKeys element.
    protected List<String> extensionKeys;
    
    public ManagedObjectReference getThis()
    {
        return _this;
    }
    
    public void setThis(ManagedObjectReference value)
    {
        this._this = value;
    }
    
    public List<String> getExtensionKeys()
    {
        // An empty ArrayList is stored here on first access; leaving it empty sends the request
        // with no extensionKeys elements, just _this.
        if (extensionKeys == null)
        {
            extensionKeys = new ArrayList<String>();
        }
        return extensionKeys;
    }
    
}
