package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The file format is not valid.
 *
 * <p>Java class for InvalidFormat complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvalidFormat")
@XmlSeeAlso({
    // Registers the subclass with JAXB, so a fault sent with that xsi:type binds to
    // InvalidDiskFormat rather than to this base class.
    InvalidDiskFormat.class
})
public class InvalidFormat
    extends VmConfigFault
{


}
