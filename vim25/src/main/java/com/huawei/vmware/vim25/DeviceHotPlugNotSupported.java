/*
 * Subtype of InvalidDeviceSpec that adds no fields; only its distinct XML type name sets it apart.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceHotPlugNotSupported")
public class DeviceHotPlugNotSupported
    extends InvalidDeviceSpec
{


}
