package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A licence is missing.
 *
 * <p>Java class for NoLicenseEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NoLicenseEvent")
public class NoLicenseEvent
    extends LicenseEvent
{


}
