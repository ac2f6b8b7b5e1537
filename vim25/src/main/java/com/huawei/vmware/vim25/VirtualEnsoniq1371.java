package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Ensoniq sound card.
 *
 * <p>Java class for VirtualEnsoniq1371 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualEnsoniq1371")
public class VirtualEnsoniq1371
    extends VirtualSoundCard
{


}
