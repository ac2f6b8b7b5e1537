package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Service locator credential by SAML token.
 *
 * <p>Java class for ServiceLocatorSAMLCredential complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceLocatorSAMLCredential")
public class ServiceLocatorSAMLCredential
    extends ServiceLocatorCredential
{


}
