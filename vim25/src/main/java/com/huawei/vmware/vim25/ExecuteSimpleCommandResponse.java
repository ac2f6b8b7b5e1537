/*
 * Binds the ExecuteSimpleCommandResponse root element, whose single required returnval child is a
 * string.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"returnval"})
@XmlRootElement(name = "ExecuteSimpleCommandResponse")
public class ExecuteSimpleCommandResponse {

    // The mapping requires this element, yet the setter accepts null; an absent element on input
    // leaves the field null.
    @XmlElement(required = true)
    protected String returnval;

    public String getReturnval() {
        return this.returnval;
    }

    public void setReturnval(String returnval) {
        this.returnval = returnval;
    }

}
