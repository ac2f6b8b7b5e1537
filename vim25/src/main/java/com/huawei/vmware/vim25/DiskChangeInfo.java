package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Changed areas of a disk.
 *
 * <p>Java class for DiskChangeInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DiskChangeInfo")
public class DiskChangeInfo
    extends DynamicData
{


}
