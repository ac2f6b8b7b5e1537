/*
 * JAXB root-element holder for the plain login reply: a single required UserSession in returnval,
 * bound field by field so the getter and setter are plain pass-throughs.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "returnval"
})
@XmlRootElement(name = "LoginResponse")
public class LoginResponse {

    // Being required does not stop setReturnval from storing null.
    @XmlElement(required = true)
    protected UserSession returnval;

    public UserSession getReturnval() {
        return returnval;
    }

    public void setReturnval(UserSession value) {
        this.returnval = value;
    }

}
