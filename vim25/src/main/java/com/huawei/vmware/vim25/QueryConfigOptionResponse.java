/*
 * Root element for the QueryConfigOption reply, holding one VirtualMachineConfigOption in
 * returnval, bound by JAXB through the field.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "returnval" })
@XmlRootElement(name = "QueryConfigOptionResponse")
public class QueryConfigOptionResponse
{
    
    // Not required, so an absent returnval element leaves this null; callers must check before
    // use.
    protected VirtualMachineConfigOption returnval;
    
    public VirtualMachineConfigOption getReturnval()
    {
        return returnval;
    }
    
    public void setReturnval(VirtualMachineConfigOption value)
    {
        this.returnval = value;
    }
    
}
