/*
 * Binds VirtualParallelPortFileBackingOption with no fields, carrying just what
 * VirtualDeviceFileBackingOption carries.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualParallelPortFileBackingOption")
public class VirtualParallelPortFileBackingOption
    extends VirtualDeviceFileBackingOption
{


}
