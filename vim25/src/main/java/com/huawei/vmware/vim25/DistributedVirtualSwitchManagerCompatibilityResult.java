package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Compatibility of a host with a distributed switch.
 *
 * <p>Java class for DistributedVirtualSwitchManagerCompatibilityResult complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DistributedVirtualSwitchManagerCompatibilityResult")
public class DistributedVirtualSwitchManagerCompatibilityResult
    extends DynamicData
{


}
