/*
 * Base fault for the four subclasses listed in XmlSeeAlso, which registers them with JAXB so they
 * can be unmarshalled through this type.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActiveDirectoryFault", propOrder = {
    "errorCode"
})
@XmlSeeAlso({
    NonADUserRequired.class,
    DomainNotFound.class,
    NoPermissionOnAD.class,
    InvalidCAMServer.class
})
public class ActiveDirectoryFault
    extends VimFault
{

    // Boxed Integer, so null tells an absent code apart from zero.
    protected Integer errorCode;

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer value) {
        this.errorCode = value;
    }

}
