package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for LicenseExpired complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LicenseExpired">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}NotEnoughLicenses">
 *       &lt;sequence>
 *         &lt;element name="licenseKey" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicenseExpired", propOrder = {
                                               "licenseKey"
})
public class LicenseExpired extends NotEnoughLicenses {

  // JAXB writes inherited NotEnoughLicenses content before this element, matching the extension
  // order in the schema. The field name is the element name and must stay in propOrder.
  @XmlElement(required = true)
  protected String licenseKey;

  /** Gets the value of the licenseKey property. */
  public String getLicenseKey() {
    // This is null if the fault had no licenseKey element, because required is not enforced on
    // unmarshalling.
    return licenseKey;
  }

  /** Sets the value of the licenseKey property. */
  public void setLicenseKey(String value) {
    this.licenseKey = value;
  }

}
