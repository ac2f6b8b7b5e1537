package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for LoginByTokenRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LoginByTokenRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="_this" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="locale" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoginByTokenRequestType", propOrder = {
                                                        "_this",
                                                        "locale"
})
public class LoginByTokenRequestType {

  // The element name "_this" comes from the field under FIELD access. propOrder places it before
  // locale, and the accessors drop the underscore only because "this" is a keyword.
  @XmlElement(required = true)
  protected ManagedObjectReference _this;
  // This is optional (minOccurs="0"), so null means no locale element is sent at all. That is
  // distinct from sending an empty string.
  protected String locale;

  /** Gets the value of the this property. */
  public ManagedObjectReference getThis() {
    return _this;
  }

  /** Sets the value of the this property. */
  public void setThis(ManagedObjectReference value) {
    this._this = value;
  }

  /** Gets the value of the locale property. */
  public String getLocale() {
    // This is null unless a locale was set.
    return locale;
  }

  /** Sets the value of the locale property. */
  public void setLocale(String value) {
    // Pass null to leave the locale element out of the request.
    this.locale = value;
  }

}
