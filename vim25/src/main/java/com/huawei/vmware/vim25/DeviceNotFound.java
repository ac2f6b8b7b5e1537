/*
 * Adds no fields to InvalidDeviceSpec; the "DeviceNotFound" type name alone distinguishes it in
 * XML.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceNotFound")
public class DeviceNotFound
    extends InvalidDeviceSpec
{


}
