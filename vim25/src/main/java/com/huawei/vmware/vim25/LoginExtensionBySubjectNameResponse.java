/*
 * JAXB root-element holder for the reply to an extension login by subject name, carrying one
 * UserSession in returnval that binding reads and writes through the field, not the accessors.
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
@XmlRootElement(name = "LoginExtensionBySubjectNameResponse")
public class LoginExtensionBySubjectNameResponse {

    // Required in the schema, but nothing here checks it, so a null set here is simply left out on
    // output.
    @XmlElement(required = true)
    protected UserSession returnval;

    public UserSession getReturnval() {
        return returnval;
    }

    public void setReturnval(UserSession value) {
        this.returnval = value;
    }

}
