package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the IPv4 address sources.
 *
 * <p>Java class for CustomizationIpGenerator complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomizationIpGenerator")
@XmlSeeAlso({
    // These are the two subtypes JAXB can read where a CustomizationIpGenerator is declared.
    CustomizationDhcpIpGenerator.class,
    CustomizationFixedIp.class
})
public class CustomizationIpGenerator
    extends DynamicData
{


}
