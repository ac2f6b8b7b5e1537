package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A licensed feature.
 *
 * <p>Java class for LicenseFeatureInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicenseFeatureInfo")
public class LicenseFeatureInfo
    extends DynamicData
{


}
