package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The migration licence expired.
 *
 * <p>Java class for VMotionLicenseExpiredEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VMotionLicenseExpiredEvent")
public class VMotionLicenseExpiredEvent
    extends LicenseEvent
{


}
