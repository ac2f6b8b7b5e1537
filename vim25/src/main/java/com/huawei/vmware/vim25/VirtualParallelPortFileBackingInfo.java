/*
 * Binds VirtualParallelPortFileBackingInfo with no fields, carrying just what
 * VirtualDeviceFileBackingInfo carries.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualParallelPortFileBackingInfo")
public class VirtualParallelPortFileBackingInfo
    extends VirtualDeviceFileBackingInfo
{


}
