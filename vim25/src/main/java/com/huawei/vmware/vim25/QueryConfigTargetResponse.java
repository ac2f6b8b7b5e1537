/*
 * Root element for the QueryConfigTarget reply, with one ConfigTarget value in returnval read and
 * written through the field.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "returnval" })
@XmlRootElement(name = "QueryConfigTargetResponse")
public class QueryConfigTargetResponse
{
    
    // Optional element: null when the reply omits it, and the setter accepts any value.
    protected ConfigTarget returnval;
    
    public ConfigTarget getReturnval()
    {
        return returnval;
    }
    
    public void setReturnval(ConfigTarget value)
    {
        this.returnval = value;
    }
    
}
