package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Licence use is not compliant.
 *
 * <p>Java class for LicenseNonComplianceEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicenseNonComplianceEvent")
public class LicenseNonComplianceEvent
    extends LicenseEvent
{


}
