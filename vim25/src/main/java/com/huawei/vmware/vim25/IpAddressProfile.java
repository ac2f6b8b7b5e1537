package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * IP address part of a host profile.
 *
 * <p>Java class for IpAddressProfile complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IpAddressProfile")
public class IpAddressProfile
    extends ApplyProfile
{


}
