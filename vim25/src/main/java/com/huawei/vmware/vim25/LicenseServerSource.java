package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for LicenseServerSource complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LicenseServerSource">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}LicenseSource">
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
@XmlType(name = "LicenseServerSource", propOrder = {
                                                    "licenseServer"
})
public class LicenseServerSource extends LicenseSource {

  // The element follows any LicenseSource content in the XML. FIELD access ties the element name
  // "licenseServer" to this field name, which propOrder must repeat exactly.
  @XmlElement(required = true)
  protected String licenseServer;

  /** Gets the value of the licenseServer property. */
  public String getLicenseServer() {
    // This may be null if the element was absent, since required is not validated on
    // unmarshalling.
    return licenseServer;
  }

  /** Sets the value of the licenseServer property. */
  public void setLicenseServer(String value) {
    this.licenseServer = value;
  }

}
