package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for LicenseServerUnavailableEvent complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LicenseServerUnavailableEvent">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}LicenseEvent">
 *       &lt;sequence>
 *         &lt;element name="licenseServer" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicenseServerUnavailableEvent", propOrder = {
                                                              "licenseServer"
})
public class LicenseServerUnavailableEvent extends LicenseEvent {

  // This element comes after the inherited LicenseEvent content. Its name comes from the field,
  // and propOrder must name the same field or the context is rejected.
  @XmlElement(required = true)
  protected String licenseServer;

  /** Gets the value of the licenseServer property. */
  public String getLicenseServer() {
    // This may be null after unmarshalling, since the required flag is not checked at runtime.
    return licenseServer;
  }

  /** Sets the value of the licenseServer property. */
  public void setLicenseServer(String value) {
    this.licenseServer = value;
  }

}
