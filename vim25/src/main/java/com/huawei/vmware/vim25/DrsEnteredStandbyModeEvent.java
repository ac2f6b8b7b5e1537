package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The resource scheduler put a host in standby mode.
 *
 * <p>Java class for DrsEnteredStandbyModeEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DrsEnteredStandbyModeEvent")
public class DrsEnteredStandbyModeEvent
    extends EnteredStandbyModeEvent
{


}
