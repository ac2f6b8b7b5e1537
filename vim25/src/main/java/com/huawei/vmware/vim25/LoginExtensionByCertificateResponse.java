/*
 * JAXB root-element holder for the reply to an extension login by certificate, carrying one
 * UserSession in returnval; binding reads and writes the field directly, so the accessors add no
 * logic.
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
@XmlRootElement(name = "LoginExtensionByCertificateResponse")
public class LoginExtensionByCertificateResponse {

    // Marked required for the schema only; the setter itself accepts null without complaint.
    @XmlElement(required = true)
    protected UserSession returnval;

    public UserSession getReturnval() {
        return returnval;
    }

    public void setReturnval(UserSession value) {
        this.returnval = value;
    }

}
