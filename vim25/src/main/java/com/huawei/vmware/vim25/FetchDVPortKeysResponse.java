/*
 * Response wrapper for an anonymous schema type, exposed as the root element
 * FetchDVPortKeysResponse and carrying a list of strings in returnval.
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
@XmlRootElement(name = "FetchDVPortKeysResponse")
public class FetchDVPortKeysResponse {

    protected List<String> returnval;

    
    // Creates the list on first access, so callers never get null. There is no setter, so entries
    // are added to or read from this live list directly.
    public List<String> getReturnval() {
        if (returnval == null) {
            returnval = new ArrayList<String>();
        }
        return this.returnval;
    }

}
