package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A service of the service manager.
 *
 * <p>Java class for ServiceManagerServiceInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceManagerServiceInfo")
public class ServiceManagerServiceInfo
    extends DynamicData
{


}
