package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for LicenseEvent complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LicenseEvent">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}Event">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicenseEvent")
@XmlSeeAlso( {
              // Listing each subtype here lets the JAXB context resolve an xsi:type naming it into
              // that class rather than plain LicenseEvent. A new LicenseEvent subclass must be
              // added here to be unmarshalled as itself. The order of entries does not matter.
              InvalidEditionEvent.class,
              ServerLicenseExpiredEvent.class,
              HostInventoryFullEvent.class,
              LicenseNonComplianceEvent.class,
              LicenseRestrictedEvent.class,
              LicenseServerUnavailableEvent.class,
              UnlicensedVirtualMachinesFoundEvent.class,
              UnlicensedVirtualMachinesEvent.class,
              LicenseServerAvailableEvent.class,
              AllVirtualMachinesLicensedEvent.class,
              NoLicenseEvent.class,
              IncorrectHostInformationEvent.class,
              HostLicenseExpiredEvent.class,
              VMotionLicenseExpiredEvent.class
})
public class LicenseEvent extends Event {

}
