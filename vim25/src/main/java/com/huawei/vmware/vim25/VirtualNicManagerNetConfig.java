package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Network configuration of virtual NICs.
 *
 * <p>Java class for VirtualNicManagerNetConfig complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualNicManagerNetConfig")
public class VirtualNicManagerNetConfig
    extends DynamicData
{


}
