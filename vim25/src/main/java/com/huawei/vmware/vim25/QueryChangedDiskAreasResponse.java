/*
 * Root element for the QueryChangedDiskAreas reply, whose one returnval element carries a
 * DiskChangeInfo bound through the field.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "returnval" })
@XmlRootElement(name = "QueryChangedDiskAreasResponse")
public class QueryChangedDiskAreasResponse
{
    
    // Required in the mapping; setReturnval stores any value, including null, without checks, and
    // JAXB writes this field directly when unmarshalling.
    @XmlElement(required = true)
    protected DiskChangeInfo returnval;
    
    public DiskChangeInfo getReturnval()
    {
        return returnval;
    }
    
    public void setReturnval(DiskChangeInfo value)
    {
        this.returnval = value;
    }
    
}
