/*
 * Gives VirtualSoundCardOption the XML type name VirtualSoundBlaster16Option and adds no fields.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualSoundBlaster16Option")
public class VirtualSoundBlaster16Option
    extends VirtualSoundCardOption
{


}
