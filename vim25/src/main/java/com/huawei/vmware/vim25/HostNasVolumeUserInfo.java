package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * User of an NFS volume.
 *
 * <p>Java class for HostNasVolumeUserInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostNasVolumeUserInfo")
public class HostNasVolumeUserInfo
    extends DynamicData
{


}
