package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for LicenseServerAvailableEvent complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LicenseServerAvailableEvent">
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
@XmlType(name = "LicenseServerAvailableEvent", propOrder = {
                                                            "licenseServer"
})
public class LicenseServerAvailableEvent extends LicenseEvent {

  // Inherited LicenseEvent and Event content precedes this element in the XML. Renaming the field
  // changes the element name and must be matched in propOrder.
  @XmlElement(required = true)
  protected String licenseServer;

  /** Gets the value of the licenseServer property. */
  public String getLicenseServer() {
    // This is null when the event omitted licenseServer, because JAXB does not enforce required by
    // itself.
    return licenseServer;
  }

  /** Sets the value of the licenseServer property. */
  public void setLicenseServer(String value) {
    this.licenseServer = value;
  }

}
