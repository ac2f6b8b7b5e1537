/*
 * Maps VirtualSoundCard over VirtualDevice with no fields; XmlSeeAlso registers its three
 * subclasses so each unmarshals through this base type.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualSoundCard")
@XmlSeeAlso({
    VirtualSoundBlaster16 .class,
    VirtualHdAudioCard.class,
    VirtualEnsoniq1371 .class
})
public class VirtualSoundCard
    extends VirtualDevice
{


}
