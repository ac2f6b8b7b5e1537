package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Not enough CPU capacity on the host.
 *
 * <p>Java class for InsufficientHostCpuCapacityFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InsufficientHostCpuCapacityFault")
public class InsufficientHostCpuCapacityFault
    extends InsufficientHostCapacityFault
{


}
