package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for LicenseSourceUnavailable complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LicenseSourceUnavailable">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}NotEnoughLicenses">
 *       &lt;sequence>
 *         &lt;element name="licenseSource" type="{urn:vim25}LicenseSource"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicenseSourceUnavailable", propOrder = {
                                                         "licenseSource"
})
public class LicenseSourceUnavailable extends NotEnoughLicenses {

  // The declared type is LicenseSource, so a subtype such as LocalLicenseSource or
  // LicenseServerSource is identified by xsi:type in the XML. The element name comes from this
  // field name.
  @XmlElement(required = true)
  protected LicenseSource licenseSource;

  /** Gets the value of the licenseSource property. */
  public LicenseSource getLicenseSource() {
    // This may return a LicenseSource subclass, or null if the element was absent.
    return licenseSource;
  }

  /** Sets the value of the licenseSource property. */
  public void setLicenseSource(LicenseSource value) {
    this.licenseSource = value;
  }

}
