/*
 * Gives VirtualSoundCard the XML type name VirtualSoundBlaster16 and adds no fields.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualSoundBlaster16")
public class VirtualSoundBlaster16
    extends VirtualSoundCard
{


}
