package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Option of a network adapter.
 *
 * <p>Java class for VirtualEthernetCardOption complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualEthernetCardOption")
@XmlSeeAlso({
    // Lets JAXB bind a VirtualPCNet32Option where this type is expected.
    VirtualPCNet32Option.class
})
public class VirtualEthernetCardOption
    extends VirtualDeviceOption
{


}
