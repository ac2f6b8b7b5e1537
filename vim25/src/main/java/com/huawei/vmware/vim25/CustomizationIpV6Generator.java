package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the IPv6 address sources.
 *
 * <p>Java class for CustomizationIpV6Generator complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomizationIpV6Generator")
@XmlSeeAlso({
    // Registers these subtypes with a JAXB context built from this class, so an element that names
    // one of them by xsi:type can be read.
    CustomizationDhcpIpV6Generator.class,
    CustomizationFixedIpV6.class
})
public class CustomizationIpV6Generator
    extends DynamicData
{


}
