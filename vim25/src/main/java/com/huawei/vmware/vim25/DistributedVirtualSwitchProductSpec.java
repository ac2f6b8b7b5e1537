package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Product of a distributed switch.
 *
 * <p>Java class for DistributedVirtualSwitchProductSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DistributedVirtualSwitchProductSpec")
public class DistributedVirtualSwitchProductSpec
    extends DynamicData
{


}
