/*
 * Root element for the QueryConfigOptionDescriptor reply, collecting
 * VirtualMachineConfigOptionDescriptor values as repeated returnval elements.
 */
package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "returnval" })
@XmlRootElement(name = "QueryConfigOptionDescriptorResponse")
public class QueryConfigOptionDescriptorResponse
{
    
    protected List<VirtualMachineConfigOptionDescriptor> returnval;
    
    public List<VirtualMachineConfigOptionDescriptor> getReturnval()
    {
        // On first call with nothing unmarshalled, an empty ArrayList is stored and returned;
        // later calls return that same instance, so additions persist and are marshalled.
        if (returnval == null)
        {
            returnval = new ArrayList<VirtualMachineConfigOptionDescriptor>();
        }
        return returnval;
    }
    
}
