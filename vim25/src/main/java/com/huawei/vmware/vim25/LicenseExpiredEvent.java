package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for LicenseExpiredEvent complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LicenseExpiredEvent">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}Event">
 *       &lt;sequence>
 *         &lt;element name="feature" type="{urn:vim25}LicenseFeatureInfo"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicenseExpiredEvent", propOrder = {
                                                    "feature"
})
public class LicenseExpiredEvent extends Event {

  // The inherited Event content is marshalled first, then this element. The field name sets the
  // element name "feature" under FIELD access.
  @XmlElement(required = true)
  protected LicenseFeatureInfo feature;

  /** Gets the value of the feature property. */
  public LicenseFeatureInfo getFeature() {
    // This may be null after unmarshalling, since the required flag is only reflected in the
    // schema.
    return feature;
  }

  /** Sets the value of the feature property. */
  public void setFeature(LicenseFeatureInfo value) {
    this.feature = value;
  }

}
