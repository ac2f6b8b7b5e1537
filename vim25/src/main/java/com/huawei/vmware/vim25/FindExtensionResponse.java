/*
 * Root-element response whose returnval holds one Extension object, read and written through the
 * field.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "returnval"
})
@XmlRootElement(name = "FindExtensionResponse")
public class FindExtensionResponse {

    // Not required, so it remains null when the response carries no returnval element.
    protected Extension returnval;

    
    public Extension getReturnval() {
        return returnval;
    }

    
    public void setReturnval(Extension value) {
        this.returnval = value;
    }

}
