package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The authentication proxy server is not valid.
 *
 * <p>Java class for InvalidCAMServer complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvalidCAMServer")
@XmlSeeAlso({
    // Registers InvalidCAMCertificate so JAXB can unmarshal it as a subtype of this fault.
    InvalidCAMCertificate.class
})
public class InvalidCAMServer
    extends ActiveDirectoryFault
{


}
