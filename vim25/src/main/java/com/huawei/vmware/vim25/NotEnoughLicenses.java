/*
 * JAXB binding for a fault type that declares no fields of its own and inherits everything from
 * RuntimeFault.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Not enough licenses for the operation.
 *
 * <p>Java class for NotEnoughLicenses complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NotEnoughLicenses")
@XmlSeeAlso({
    // Each class listed is registered with the JAXB context, so any of these six subtypes can be
    // read where this fault is declared.
    InUseFeatureManipulationDisallowed.class,
    IncorrectHostInformation.class,
    LicenseExpired.class,
    LicenseKeyEntityMismatch.class,
    LicenseRestricted.class,
    LicenseSourceUnavailable.class
})
public class NotEnoughLicenses
    extends RuntimeFault
{


}
