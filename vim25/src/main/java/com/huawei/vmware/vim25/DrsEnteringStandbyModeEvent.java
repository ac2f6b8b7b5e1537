package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The resource scheduler is putting a host in standby mode.
 *
 * <p>Java class for DrsEnteringStandbyModeEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DrsEnteringStandbyModeEvent")
public class DrsEnteringStandbyModeEvent
    extends EnteringStandbyModeEvent
{


}
