package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The operation is not allowed on a failover host.
 *
 * <p>Java class for DisallowedOperationOnFailoverHost complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DisallowedOperationOnFailoverHost")
public class DisallowedOperationOnFailoverHost
    extends RuntimeFault
{


}
