/*
 * Root element for the QueryBootDevices reply, wrapping one HostBootDeviceInfo in returnval that
 * JAXB fills through the field.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "returnval" })
@XmlRootElement(name = "QueryBootDevicesResponse")
public class QueryBootDevicesResponse
{
    
    // Not marked required, so a reply without a returnval element leaves this null after
    // unmarshalling.
    protected HostBootDeviceInfo returnval;
    
    public HostBootDeviceInfo getReturnval()
    {
        return returnval;
    }
    
    public void setReturnval(HostBootDeviceInfo value)
    {
        this.returnval = value;
    }
    
}
