package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Send target of an iSCSI adapter.
 *
 * <p>Java class for HostInternetScsiHbaSendTarget complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostInternetScsiHbaSendTarget")
public class HostInternetScsiHbaSendTarget
    extends DynamicData
{


}
