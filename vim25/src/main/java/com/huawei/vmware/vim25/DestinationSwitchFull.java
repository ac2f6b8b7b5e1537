package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The specified operation is not supported since the destination switch is full.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DestinationSwitchFull")
public class DestinationSwitchFull
    extends CannotAccessNetwork
{


}
