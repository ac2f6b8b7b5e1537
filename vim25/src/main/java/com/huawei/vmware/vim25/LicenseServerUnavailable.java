package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for LicenseServerUnavailable complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LicenseServerUnavailable">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}VimFault">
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
@XmlType(name = "LicenseServerUnavailable", propOrder = {
                                                         "licenseServer"
})
public class LicenseServerUnavailable extends VimFault {

  // FIELD access makes this field name the element name. propOrder must list it, or building the
  // JAXB context fails. Inherited VimFault content is written first.
  @XmlElement(required = true)
  protected String licenseServer;

  /** Gets the value of the licenseServer property. */
  public String getLicenseServer() {
    // This is null when the fault lacked licenseServer, because required only affects the schema.
    return licenseServer;
  }

  /** Sets the value of the licenseServer property. */
  public void setLicenseServer(String value) {
    this.licenseServer = value;
  }

}
