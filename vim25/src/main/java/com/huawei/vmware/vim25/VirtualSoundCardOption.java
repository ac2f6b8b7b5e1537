package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Option of a sound card.
 *
 * <p>Java class for VirtualSoundCardOption complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualSoundCardOption")
@XmlSeeAlso({
    // Listing the subclass here lets JAXB bind it when an element declared as this base type
    // arrives.
    VirtualSoundBlaster16Option.class
})
public class VirtualSoundCardOption
    extends VirtualDeviceOption
{


}
