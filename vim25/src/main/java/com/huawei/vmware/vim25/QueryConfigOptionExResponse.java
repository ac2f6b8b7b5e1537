/*
 * Root element for the QueryConfigOptionEx reply, wrapping a single VirtualMachineConfigOption in
 * returnval.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "returnval" })
@XmlRootElement(name = "QueryConfigOptionExResponse")
public class QueryConfigOptionExResponse
{
    
    // Optional in the mapping, so it stays null when the reply has no returnval element; the
    // setter replaces it without checks.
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
