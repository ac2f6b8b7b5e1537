package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Capabilities of a host.
 *
 * <p>Java class for HostCapability complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostCapability")
public class HostCapability
    extends DynamicData
{


}
