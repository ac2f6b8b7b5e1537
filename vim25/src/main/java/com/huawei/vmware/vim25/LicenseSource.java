package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the licence sources.
 *
 * <p>Java class for LicenseSource complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicenseSource")
@XmlSeeAlso({
    // The three concrete sources are registered here, so a response carrying one binds to that
    // subclass.
    EvaluationLicenseSource.class,
    LicenseServerSource.class,
    LocalLicenseSource.class
})
public class LicenseSource
    extends DynamicData
{


}
