package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Port group part of a host profile.
 *
 * <p>Java class for PortGroupProfile complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PortGroupProfile")
@XmlSeeAlso({
    // Registers the subtype with the JAXB context, so it unmarshals as itself.
    ServiceConsolePortGroupProfile.class
})
public class PortGroupProfile
    extends ApplyProfile
{


}
