package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * HD audio sound card.
 *
 * <p>Java class for VirtualHdAudioCard complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualHdAudioCard")
public class VirtualHdAudioCard
    extends VirtualSoundCard
{


}
