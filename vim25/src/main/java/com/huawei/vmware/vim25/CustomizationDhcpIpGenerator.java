package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * IPv4 address by DHCP.
 *
 * <p>Java class for CustomizationDhcpIpGenerator complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomizationDhcpIpGenerator")
public class CustomizationDhcpIpGenerator
    extends CustomizationIpGenerator
{


}
