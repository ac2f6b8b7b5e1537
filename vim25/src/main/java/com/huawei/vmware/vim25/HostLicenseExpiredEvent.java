package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A host licence expired.
 *
 * <p>Java class for HostLicenseExpiredEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostLicenseExpiredEvent")
public class HostLicenseExpiredEvent
    extends LicenseEvent
{


}
