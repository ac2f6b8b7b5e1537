package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * IPv6 address by DHCPv6.
 *
 * <p>Java class for CustomizationDhcpIpV6Generator complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomizationDhcpIpV6Generator")
public class CustomizationDhcpIpV6Generator
    extends CustomizationIpV6Generator
{


}
