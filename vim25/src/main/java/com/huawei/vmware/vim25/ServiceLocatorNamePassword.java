package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Service locator credential by user name and password.
 *
 * <p>Java class for ServiceLocatorNamePassword complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceLocatorNamePassword")
public class ServiceLocatorNamePassword
    extends ServiceLocatorCredential
{


}
