package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The user name or password is wrong.
 *
 * <p>Java class for InvalidLogin complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvalidLogin")
@XmlSeeAlso({
    // Listed so JAXB can bind InvalidClientCertificate when the XML names it by xsi:type.
    InvalidClientCertificate.class
})
public class InvalidLogin
    extends VimFault
{


}
