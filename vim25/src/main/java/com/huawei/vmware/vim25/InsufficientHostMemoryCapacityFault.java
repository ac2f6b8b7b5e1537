package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Not enough memory capacity on the host.
 *
 * <p>Java class for InsufficientHostMemoryCapacityFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InsufficientHostMemoryCapacityFault")
public class InsufficientHostMemoryCapacityFault
    extends InsufficientHostCapacityFault
{


}
