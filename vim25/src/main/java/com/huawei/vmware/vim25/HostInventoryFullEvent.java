package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The host inventory is full.
 *
 * <p>Java class for HostInventoryFullEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostInventoryFullEvent")
public class HostInventoryFullEvent
    extends LicenseEvent
{


}
