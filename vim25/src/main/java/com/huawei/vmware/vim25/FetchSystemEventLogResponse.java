/*
 * Root-element response wrapper that returns a list of SystemEventInfo entries in returnval, bound
 * through the field rather than through accessors.
 */
package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "returnval"
})
@XmlRootElement(name = "FetchSystemEventLogResponse")
public class FetchSystemEventLogResponse {

    protected List<SystemEventInfo> returnval;

    
    // Lazily creates an empty list, so a response with no entries and an unset field both read as
    // an empty list. Callers add to the returned list, since there is no setter.
    public List<SystemEventInfo> getReturnval() {
        if (returnval == null) {
            returnval = new ArrayList<SystemEventInfo>();
        }
        return this.returnval;
    }

}
